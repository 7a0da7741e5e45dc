package com.galriro.rtjf.activity.home;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.galriro.rtjf.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotScratchTest {
	static void shot(View v, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff000000);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int[] layouts = {R.layout.dialog_home, R.layout.dialog_toast_view};
		for (int l : layouts) {
			Dialog d = new Dialog(a, R.style.transparent_dialog);
			View v = a.getLayoutInflater().inflate(l, null, false);
			TextView t = (TextView) v.findViewById(l == R.layout.dialog_home ? R.id.dialog_home_title : R.id.txt_title);
			t.setText("VIP会员直播室");
			if (l == R.layout.dialog_home) ((TextView) v.findViewById(R.id.dialog_home_text)).setText("该直播室仅对VIP会员开放");
			else { v.findViewById(R.id.edittxt_result).setVisibility(View.GONE); v.findViewById(R.id.text3).setVisibility(View.VISIBLE); }
			d.setContentView(v);
			d.show();
			shot(d.getWindow().getDecorView(), "dlg" + l);
		}
	}
}
