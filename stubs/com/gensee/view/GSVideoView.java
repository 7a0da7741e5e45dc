// Stand-in for the Gensee player SDK: the video surface, here a plain View that draws nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
	public GSVideoView(Context context) {
		super(context);
	}

	public GSVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
