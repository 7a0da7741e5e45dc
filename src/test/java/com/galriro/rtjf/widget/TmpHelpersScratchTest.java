package com.galriro.rtjf.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.ChangeBirthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TmpHelpersScratchTest {
	@Test
	public void all() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] got = new String[3];
		ChangeBirthDialog d = new ChangeBirthDialog(a);
		d.setDate(1, 2, 5);
		d.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
			public void onClick(String y, String m, String dd) { got[0]=y; got[1]=m; got[2]=dd; }
		});
		d.show();
		d.findViewById(R.id.changebirthdialog_ok).performClick();
		System.out.println("BIRTH " + got[0] + "/" + got[1] + "/" + got[2]);
		TextView tv = new TextView(a);
		new DatePicker(a).selectDateDialog(tv, "2000-02-29");
		Dialog latest = ShadowDialog.getLatestDialog();
		latest.findViewById(R.id.changebirthdialog_ok).performClick();
		System.out.println("DATE " + tv.getText());
		tv.setText("old");
		DialogNew n = new DialogNew(a, a.getWindowManager(), tv, 4);
		n.show();
		((EditText) n.findViewById(R.id.dialognew_input)).setText("Neo ");
		n.findViewById(R.id.dialognew_ok).performClick();
		System.out.println("NAME " + tv.getText() + " showing=" + n.isShowing());
		n = new DialogNew(a, a.getWindowManager(), tv, 1);
		n.show();
		n.findViewById(R.id.dialog_2).performClick();
		System.out.println("SEX " + tv.getText());
		new SystemBarTintManager(a).setStatusBarTintEnabled(true);
		CustomDialog c = new CustomDialog(a, R.layout.xlistview_footer) {
			public void initViews() { System.out.println("INIT " + findViewById(R.id.xlistview_footer_hint)); }
		};
		c.show();
		new LoadingDialog(a, R.layout.xlistview_footer).show();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
