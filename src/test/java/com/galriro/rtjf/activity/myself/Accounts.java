package com.galriro.rtjf.activity.myself;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Accounts of the LeanCloud stand-in, and a user's taps and typing, for the My tab tests. */
final class Accounts {

    /**
     * Puts the user in branch "yhn" by default.
     */
    static void user(String phone, String password, String nickName) throws AVException {
        user(phone, password, nickName, "yhn");
    }

    /** A user of branch tb, whose messages are the branch's. */
    static void user(String phone, String password, String nickName, String tb) throws AVException {
        // The username is "2_" plus the phone and the type is 2, and tests log in under that
        // prefixed name. If save() fails, the AVException fails the test.
        AVUser user = new AVUser();
        user.setUsername("2_" + phone);
        user.setPassword(password);
        user.setMobilePhoneNumber(phone);
        user.put("Nickname", nickName);
        user.put("type", 2);
        user.put("sid", "91");
        user.put("tb", tb);
        user.save();
    }

    /**
     * The callback ignores errors, so callers check AVUser.getCurrentUser() to see whether the
     * login worked.
     */
    static void logIn(String username, String password) {
        AVUser.logInInBackground(username, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
            }
        });
        // Idles the main looper so the login result is applied before this method returns.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second after the last one (the screens ignore fast repeats), then what it posted. */
    static void tap(View v) {
        // Advancing the looper clock by a second gets past the repeat-tap guard without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /** Waits for the app's worker threads, running what they post, until ok holds. */
    static void waitUntil(Callable<Boolean> ok) throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 s), and idles each round so that results
        // posted by workers get applied. The final assert fails if ok still does not hold.
        for (int i = 0; i < 100 && !ok.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ok.call());
    }

    /**
     * Throws ClassCastException if v is not an EditText.
     */
    static void type(View v, String text) {
        ((EditText) v).setText(text);
    }
}
