package com.galriro.rtjf.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** A dialog showing the given loading layout over a transparent window. */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int layout) {
		super(context);
		// Must precede setContentView, or Android throws. With a transparent window only the
		// layout shows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(layout);
	}
}
