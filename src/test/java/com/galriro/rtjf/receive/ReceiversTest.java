/*
 * Tests the push and network receivers through Robolectric. A helper broadcasts a pass-through
 * intent carrying a JSON payload, idles the main looper and returns the first notification posted,
 * or null. A second helper returns the intent that tapping that notification would start. News
 * (type 1) and live (type 4) pushes appear only once their preference flags are on. Types 5 and
 * 200 appear without any flag, and -402 and -404 log the current user out. The network test swaps
 * the active network and checks which toast, if any, follows.
 */
package com.galriro.rtjf.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs what was posted to the main looper during app start, which the client id test
        // relies on since it does not idle itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a pass-through payload to the push receiver; the notification it shows, if any. */
    public static Notification push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so an empty list means this payload posted nothing.
        notifications.cancelAll();
        // Setting the package makes the broadcast reach only this app's receivers.
        Intent intent = new Intent("com.igexin.sdk.action.rtjf").setPackage(app.getPackageName());
        intent.putExtra("action", 10001);
        // The payload goes as raw bytes, encoded with the platform's default charset.
        intent.putExtra("payload", json.getBytes());
        app.sendBroadcast(intent);
        // Delivers the broadcast and anything it posts before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0);
    }

    /**
     * A null notification throws here, so callers first make sure the push was expected to show
     * one.
     */
    public static Intent opened(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void storesTheClientIdThePushServiceHandsOver() {
        assertTrue(Utils.getValue(app, "getui_cid").length() > 0);
    }

    @Test
    public void newsAndLivePushesFollowTheSettings() {
        String news = "{\"type\":\"1\",\"content\":\"c\",\"title\":\"t\",\"url\":\"http://127.0.0.1/n\"}";
        String live = "{\"type\":\"4\",\"content\":\"live\",\"title\":\"t\"}";
        // Both flags start unset, so neither push shows anything.
        assertNull(push(news));
        assertNull(push(live));

        Utils.putBooleanValue(app, "news_push", true);
        Utils.putBooleanValue(app, "live_push", true);
        Intent page = opened(push(news));
        assertEquals(MyselfWeb.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n", page.getStringExtra("content_url"));
        assertEquals(12, page.getIntExtra("number", 0));
        // Opening news switches the stored main tab to 0; the live push below switches it to 2.
        assertEquals("0", Utils.getValue(app, "main_tab_id"));

        assertEquals(MainActivity.class.getName(), opened(push(live)).getComponent().getClassName());
        assertEquals("2", Utils.getValue(app, "main_tab_id"));
    }

    @Test
    public void pushesShownWhateverTheSettings() {
        // Starting from 0 makes the check at 287 prove that type 5 set the tab to 2.
        Utils.putValue(app, "main_tab_id", "0");
        assertEquals(MainActivity.class.getName(),
                opened(push("{\"type\":\"5\",\"content\":\"c\",\"title\":\"t\"}")).getComponent().getClassName());
        assertEquals("2", Utils.getValue(app, "main_tab_id"));
        Notification plain = push("{\"type\":\"200\",\"content\":\"hello\",\"title\":\"t\"}");
        assertEquals("hello", shadowOf(plain).getContentText().toString());
        // A type 200 payload without content shows no notification.
        assertNull(push("{\"type\":\"200\",\"title\":\"t\"}"));
    }

    @Test
    public void kickedOutAndPasswordChangedLogOut() throws AVException {
        // Saves the account first so the background log-in below can succeed.
        AVUser user = new AVUser();
        user.setUsername("2_13800000000");
        user.setPassword("secret1");
        user.save();
        String[][] cases = {{"-402", "帐号已经在其他地方登录,请重新登陆"}, {"-404", "已在其它设置修改密码，请重新登录"}};
        for (String[] c : cases) {
            AVUser.logInInBackground("2_13800000000", "secret1", new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser u, AVException e) {
                }
            });
            // Runs the log-in on the main looper, so a user is logged in before the push arrives.
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = push("{\"type\":\"" + c[0] + "\",\"content\":\"x\",\"title\":\"t\"}");
            assertNull(AVUser.getCurrentUser());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // The same message appears both as a toast and as the notification text.
            assertEquals(c[1], shadowOf(n).getContentText().toString());
        }
        // Nobody logged in: nothing to log out.
        assertNull(push("{\"type\":\"-402\",\"content\":\"x\",\"title\":\"t\"}"));
    }

    @Test
    public void networkChangeToasts() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectionChangeReceiver receiver = new ConnectionChangeReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // No active network must give the not-available toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前网络不可以用", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前非WIFI连接状态", ShadowToast.getTextOfLatestToast());

        // Clears old toasts so the null check at 338 shows that Wi-Fi raises no toast at all.
        ShadowToast.reset();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
