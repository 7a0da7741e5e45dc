/*
 * Drives the profile screen through simulated taps and checks the results against the stored user.
 * The first test logs in a seeded user and edits the name, sex, email and birthday through the
 * dialogs each row opens. It then logs out and logs back in to read the saved fields. The second
 * test covers the avatar path: it cancels one camera capture, writes a picture where the app
 * expects the camera's output, runs the crop activity, feeds its result back and waits for the
 * uploaded photo URL. Every dialog lookup reads the latest shown dialog, so each dialog tap must
 * follow the tap that opens that dialog.
 */
package com.galriro.rtjf.activity.myself;

import static com.galriro.rtjf.activity.myself.Accounts.tap;
import static com.galriro.rtjf.activity.myself.Accounts.type;
import static com.galriro.rtjf.activity.myself.Accounts.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.ChangeBirthDialog;
import com.galriro.rtjf.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Jobs 26 (edit the profile, log out) and 27 (change the avatar). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Returns whatever dialog was shown last, so it finds the dialog opened by the tap just before
     * it.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editsAreSavedToTheUserAndLogOutEndsTheSession() throws Exception {
        Accounts.user("13800000026", "secret26", "小张");
        // The log-in name is the phone number with a 2_ prefix, and the password is the one seeded
        // above.
        Accounts.logIn("2_13800000026", "secret26");
        MyselfBasicInformation profile = Robolectric.buildActivity(MyselfBasicInformation.class).setup().get();
        // The seeded nickname must already show before any edit, so the later check proves the
        // change came from the dialog.
        assertEquals("小张", ((TextView) profile.findViewById(R.id.myself_main_change_info_name_t)).getText().toString());

        tap(profile.findViewById(R.id.myself_main_change_info_name));
        type(dialog().findViewById(R.id.dialognew_input), "张三");
        tap(dialog().findViewById(R.id.dialognew_ok));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        tap(profile.findViewById(R.id.myself_main_change_info_sex));
        tap(dialog().findViewById(R.id.dialognew_cancel)); // closed without choosing
        tap(profile.findViewById(R.id.myself_main_change_info_sex));
        // The second choice is expected to be stored as 女, as the final assertion shows.
        tap(dialog().findViewById(R.id.dialog_2));
        tap(profile.findViewById(R.id.myself_main_change_info_email));
        type(dialog().findViewById(R.id.dialognew_input), "zhangsan@mail.test");
        tap(dialog().findViewById(R.id.dialognew_ok));
        tap(profile.findViewById(R.id.myself_main_change_info_birthday));
        ((ChangeBirthDialog) dialog()).setDate(1990, 5, 6);
        tap(dialog().findViewById(R.id.changebirthdialog_ok));

        tap(profile.findViewById(R.id.myself_main_change_info_out));
        assertNull(AVUser.getCurrentUser());
        // Logging out must both clear the current user and close the screen.
        assertTrue(profile.isFinishing());
        // Logging in again gives a new current user, so the fields checked below come from the
        // store and not from the ended session.
        Accounts.logIn("2_13800000026", "secret26");
        AVUser user = AVUser.getCurrentUser();
        assertEquals("张三 女 zhangsan@mail.test 1990-05-06",
                user.get("Nickname") + " " + user.get("sex") + " " + user.get("uEmail") + " " + user.get("birthday"));
    }

    /** The device's media scanner: the platform scans the camera's output file before the camera starts. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every method name and argument with the same Bundle, whose EXTRA_STREAM holds
         * one fixed media URI.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The remaining provider operations do nothing; onCreate must return true for the provider
         * to be set up.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPictureIsCroppedAndUploaded() throws Exception {
        String server = TestServer.start();
        // Registered before the activity starts, so the capture path finds a provider under the
        // media authority.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Accounts.user("13800000027", "secret27", "小周");
        Accounts.logIn("2_13800000027", "secret27");
        MyselfBasicInformation profile = Robolectric.buildActivity(MyselfBasicInformation.class).setup().get();
        ShadowActivity shadow = shadowOf(profile);
        tap(profile.findViewById(R.id.myself_main_change_info_photo_into));
        tap(dialog().findViewById(R.id.dialog_1));
        // Takes the recorded start off the queue, so the next read at 111 sees only starts made
        // after this one.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null); // put the camera away
        // A cancelled capture must not lead on to a crop request.
        assertNull(shadow.getNextStartedActivityForResult());

        tap(profile.findViewById(R.id.myself_main_change_info_photo_into));
        tap(dialog().findViewById(R.id.dialog_1));
        camera = shadow.getNextStartedActivityForResult().intent;
        // A solid 640 by 480 blue picture stands in for the photo the camera would have taken.
        Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        // The app keeps the capture file path under the preference key path, so the picture is
        // written where the result handler will read it.
        try (FileOutputStream out = new FileOutputStream(Utils.getValue(RuntimeEnvironment.getApplication(), "path"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadow.getNextStartedActivityForResult().intent;

        // Built from the crop request intent so the clip screen receives the same data the profile
        // screen sent.
        final ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, crop).setup().get();
        tap(clip.findViewById(R.id.id_action_clip));
        // Finishing happens off the tap, so the test polls until the clip screen is done before
        // reading its result.
        waitUntil(clip::isFinishing);
        // Hands the clip screen's result code and data back to the profile screen as the answer to
        // its crop request.
        shadow.receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitUntil(() -> String.valueOf(AVUser.getCurrentUser().get("photo")).startsWith(server + "/files/yhn-"));
    }
}
