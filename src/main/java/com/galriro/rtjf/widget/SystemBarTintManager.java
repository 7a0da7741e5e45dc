/*
 * Adds a hidden, top-gravity strip to the activity's decor view and lets callers show it and set
 * its colour. Its starting height is the platform status_bar_height dimension, or 0 if that is
 * absent. Once window insets arrive, the listener resizes every decor child tagged with this class
 * to the top system inset, so strips from several managers on one window are all kept in step.
 */
package com.galriro.rtjf.widget;

import android.app.Activity;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Paints a coloured view behind a translucent status bar. */
public class SystemBarTintManager {
	private final View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		statusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		statusBarTintView.setLayoutParams(params);
		statusBarTintView.setVisibility(View.GONE);
		statusBarTintView.setTag(SystemBarTintManager.class);
		decor.addView(statusBarTintView);
		// The strips of a window are as tall as the top inset that it gets (before Lollipop: status_bar_height).
		ViewCompat.setOnApplyWindowInsetsListener(decor, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					View strip = ((ViewGroup) v).getChildAt(i);
					if (strip.getTag() == SystemBarTintManager.class) {
						strip.getLayoutParams().height = insets.getSystemWindowInsetTop();
						strip.requestLayout();
					}
				}
				// Passes the insets on to the decor's default handling, so the decor still applies
				// them as it would without the listener.
				return ViewCompat.onApplyWindowInsets(v, insets);
			}
		});
		// Asks for a fresh inset pass, so the new strip is sized even if insets were already
		// dispatched.
		ViewCompat.requestApplyInsets(decor);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		statusBarTintView.setBackgroundColor(color);
	}
}
