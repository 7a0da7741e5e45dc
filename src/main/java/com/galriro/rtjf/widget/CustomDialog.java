/*
 * Base dialog that, on creation, drops the title, clears the window background, inflates the
 * layout given to its constructor and then hands over to initViews.
 */
package com.galriro.rtjf.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/** A dialog of the given layout; subclasses find and wire its views in initViews(). */
public abstract class CustomDialog extends Dialog {
	private final int layout;

	public CustomDialog(Context context, int layout) {
		super(context);
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must come before initViews, or findViewById there finds nothing.
		setContentView(layout);
		initViews();
	}

	public abstract void initViews();
}
