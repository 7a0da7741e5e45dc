/*
 * Builds bottom-anchored, full-width dialogs in two shapes: a two-choice sheet and a text editor.
 * The listener constructor fills the choice sheet and leaves both taps to the caller. The TextView
 * constructor builds the sex choice when type is 1, writing the tapped label into the target;
 * otherwise it builds the editor, which writes the trimmed input into the target on OK. Both paths
 * call init first, which sets the content view that choice and the editor's lookups rely on.
 */
package com.galriro.rtjf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galriro.rtjf.R;

/**
 * Bottom dialog of the profile screen: the photo chooser (dialog_1 camera, dialog_2 album, both
 * sent to the caller's listener), or an editor writing the chosen value into a TextView:
 * type 1 sex, 4 name, 5 e-mail.
 */
public class DialogNew extends Dialog {

	public DialogNew(Context context, WindowManager windowManager, View.OnClickListener listener) {
		super(context);
		init(windowManager, R.layout.dialognew_choice);
		choice(R.string.dialognew_camera, R.string.dialognew_album, listener);
	}

	public DialogNew(Context context, WindowManager windowManager, final TextView target, int type) {
		super(context);
		// Any type but 1 falls through to the editor; its title is the name string for 4 and the
		// e-mail string for every other value.
		if (type == 1) {
			init(windowManager, R.layout.dialognew_choice);
			choice(R.string.dialognew_male, R.string.dialognew_female, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.setText(((TextView) v).getText());
					dismiss();
				}
			});
			return;
		}
		init(windowManager, R.layout.dialognew_edit);
		((TextView) findViewById(R.id.dialognew_title)).setText(type == 4 ? R.string.dialognew_name : R.string.dialognew_email);
		final EditText input = (EditText) findViewById(R.id.dialognew_input);
		// Pre-fills the current value, so OK without typing keeps it, apart from trimmed outer
		// whitespace.
		input.setText(target.getText());
		findViewById(R.id.dialognew_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.setText(input.getText().toString().trim());
				dismiss();
			}
		});
	}

	private void init(WindowManager windowManager, int layout) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(windowManager.getDefaultDisplay().getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.dialognew_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void choice(int first, int second, View.OnClickListener listener) {
		TextView one = (TextView) findViewById(R.id.dialog_1);
		TextView two = (TextView) findViewById(R.id.dialog_2);
		one.setText(first);
		two.setText(second);
		one.setOnClickListener(listener);
		two.setOnClickListener(listener);
	}
}
