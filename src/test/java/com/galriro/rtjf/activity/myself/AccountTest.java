/*
 * Drives the login, register, third-party binding and password-reset screens under Robolectric.
 * Each test types into fields and taps buttons through the Accounts helpers, then checks the
 * latest toast or dialog and the logged-in AVUser. Users seeded by Accounts.user get the username
 * "2_" plus the phone, and the tests later log in with that name. SMS codes are read back with
 * AVOSCloud.getLastSmsCode, so a test can enter the right code or one that surely differs. The
 * tests share the global current user, so several log out before checking who a later step signs
 * in.
 */
package com.galriro.rtjf.activity.myself;

import static com.galriro.rtjf.activity.myself.Accounts.idle;
import static com.galriro.rtjf.activity.myself.Accounts.tap;
import static com.galriro.rtjf.activity.myself.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.common.model.UserCid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22 (phone login), 23 (third-party login and binding), 24 (register), 25 (reset by SMS). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Only the latest toast is returned, so after a tap that shows no toast this still reports an
     * older one. That is why reset() clears the toasts before its last tap.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reuses whatever login screen it is given, so each call overwrites the text left in both
     * fields by the previous call.
     */
    private static void login(Activity a, String phone, String password) throws InterruptedException {
        Thread.sleep(600); // the button ignores taps within 0.5 s of the last one
        type(a.findViewById(R.id.login_number), phone);
        type(a.findViewById(R.id.login_password), password);
        tap(a.findViewById(R.id.login_sure));
    }

    @Test
    public void phoneLoginShowsTheErrorThenLogsIn() throws Exception {
        // The seeded nickname is what the final assertion reads back from the logged-in user.
        Accounts.user("13800000022", "secret22", "老王");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000022", "secret2x"); // wrong password
        // A wrong password is reported in a dialog rather than a toast: text_result holds the
        // message and btn_cancel closes it.
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("用户名或密码错误", ((TextView) error.findViewById(R.id.text_result)).getText().toString());
        tap(error.findViewById(R.id.btn_cancel));
        assertNull(AVUser.getCurrentUser());

        // The same screen is used for the second attempt, and login()'s sleep keeps this tap clear
        // of the repeat guard.
        login(login, "13800000022", "secret22");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals("老王", AVUser.getCurrentUser().get("Nickname"));
    }

    @Test
    public void loginAndRegisterCheckTheirFields() throws Exception {
        // Each row is a phone, a password and the expected toast. The rows cover a 12-digit
        // number, an empty number, a number starting with 2, a 3-character password and a password
        // containing a space.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {
                {"138000000221", "secret22", "请输入手机号！"},
                {"", "secret22", "请检查账号或密码！"},
                {"23800000022", "secret22", "请输入正确的手机号！"},
                {"13800000022", "abc", "密码长度为6-16位！"},
                {"13800000022", "secret 22", "密码不能含有空格！"}};
        // All rows run on one screen and each call sleeps 600 ms, so the five attempts take about
        // three seconds of real time.
        for (String[] c : cases) {
            login(login, c[0], c[1]);
            assertEquals(c[2], toast());
        }
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.findViewById(R.id.register_number), "13800000024");
        type(register.findViewById(R.id.register_password1), "secret24");
        type(register.findViewById(R.id.register_password2), "secret25");
        tap(register.findViewById(R.id.register_sure));
        assertEquals("两次输入的密码不一致", toast());
        type(register.findViewById(R.id.register_password1), "se cret25");
        type(register.findViewById(R.id.register_password2), "se cret25");
        tap(register.findViewById(R.id.register_sure));
        assertEquals("密码不能含有空格！", toast());
        // The passwords still hold the spaced text here, yet the expected toast is the
        // account-and-password one, so with a ten-digit number that check is the one reported.
        type(register.findViewById(R.id.register_number), "1380000002");
        tap(register.findViewById(R.id.register_sure));
        assertEquals("请检查账号和密码！", toast());
        assertNull(AVUser.getCurrentUser());
    }

    @Test
    public void registerWithTheSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.findViewById(R.id.register_number), "13800000024");
        TextView codeButton = (TextView) register.findViewById(R.id.register_code_button);
        // Sending a code starts a countdown, and the button's label becomes 60秒 at once.
        tap(codeButton);
        assertEquals("60秒", codeButton.getText().toString());
        String code = AVOSCloud.getLastSmsCode("13800000024");
        // Picks a code that cannot match: 222222 if the sent code is 111111, otherwise 111111.
        type(register.findViewById(R.id.register_code), code.equals("111111") ? "222222" : "111111");
        type(register.findViewById(R.id.register_password1), "secret24");
        type(register.findViewById(R.id.register_password2), "secret24");
        tap(register.findViewById(R.id.register_sure)); // wrong code
        assertEquals("验证码错误", toast());
        // Only the code changes on the second try; the matching passwords typed above stay in
        // place.
        type(register.findViewById(R.id.register_code), code);
        tap(register.findViewById(R.id.register_sure));
        assertEquals("恭喜，您已注册成功!!!", toast());
        assertTrue(register.isFinishing());
        assertEquals("13800000024", AVUser.getCurrentUser().get("mobilePhoneNumber"));
        // Logging out and back in with "2_" plus the phone shows the new account was stored under
        // the same username scheme that Accounts.user uses.
        AVUser.logOut();
        Accounts.logIn("2_13800000024", "secret24");
        assertNotNull(AVUser.getCurrentUser());
    }

    @Test
    public void thirdPartyLoginBindsAPhoneThenLogsIn() throws Exception {
        // The avatar address points at the local test server that start() brings up.
        String icon = TestServer.start() + "/files/none.png";
        // Prepares the Weibo account the app will see. Its name and gender "f" are later checked
        // as Nickname and sex 女.
        ShareSDK.signIn(SinaWeibo.NAME, "wb1001", "微博用户", icon, "f");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.into_xl));
        // The started intent is captured instead of run, and the register screen is then built by
        // hand from it.
        Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(6, bind.getIntExtra("thirdType", 0));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        assertEquals("绑定手机号", ((TextView) register.findViewById(R.id.register_title)).getText().toString());
        // In binding mode the password rows are hidden, so the only field left to check is the
        // phone number.
        assertEquals(View.GONE, register.findViewById(R.id.register_password1_ll).getVisibility());
        tap(register.findViewById(R.id.register_sure)); // no phone yet
        assertEquals("手机号码不能为空", toast());
        type(register.findViewById(R.id.register_number), "13800000023");
        tap(register.findViewById(R.id.register_code_button));
        type(register.findViewById(R.id.register_code), AVOSCloud.getLastSmsCode("13800000023"));
        tap(register.findViewById(R.id.register_sure));
        assertEquals("恭喜，您已绑定成功!!!", toast());
        // The result code 6 matches the thirdType extra the login screen sent.
        assertEquals(6, shadowOf(register).getResultCode());

        // Logging out first means the current user asserted below can only come from the login
        // screen's own sign-in after it receives the result.
        AVUser.logOut();
        // Hands the register screen's result back to the login screen, and idle() then runs what
        // that result posts.
        shadowOf(login).receiveResult(bind, 6, shadowOf(register).getResultIntent());
        idle();
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        AVUser user = AVUser.getCurrentUser();
        // The username is the thirdType and the Weibo id joined by an underscore: "6_" plus
        // "wb1001".
        assertEquals("6_wb1001", user.getUsername());
        assertEquals("微博用户", user.get("Nickname"));
        assertEquals("女", user.get("sex"));

        AVUser.logOut(); // bound now: the next sign-in logs straight in, stores the client id and leads to the main screen
        // This login screen is opened with the extra number 2, and after the direct sign-in the
        // next started activity is expected to be MainActivity.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("number", 2)).setup().get();
        // Real time must pass the half-second repeat guard, as in login().
        Thread.sleep(600);
        tap(login.findViewById(R.id.into_xl));
        assertEquals("6_wb1001", AVUser.getCurrentUser().getUsername());
        MyselfTabTest.next(login, MainActivity.class);
        // Two UserCid records are expected after the two Weibo logins.
        assertEquals(2, AVQuery.getQuery(UserCid.class).find().size());
    }

    @Test
    public void resetThePasswordBySms() throws Exception {
        Accounts.user("13800000025", "secret25", "小李");
        // With a wrong code the flow ends on the code error, and the change panel stays visible.
        assertEquals("验证码错误", reset("13800000025", false));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.myself_main_password_change).getVisibility());
        // null means the final tap showed no toast; instead the flow shows the completion panel.
        assertEquals(null, reset("13800000025", true));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.myself_main_password_complete).getVisibility());
        // The old password no longer logs in, while the new one does.
        Accounts.logIn("2_13800000025", "secret25");
        assertNull(AVUser.getCurrentUser());
        Accounts.logIn("2_13800000025", "newpass25");
        assertNotNull(AVUser.getCurrentUser());
    }

    /**
     * Holds the screen from the latest reset() run, so the test can inspect which panel it ended
     * on.
     */
    private MyselfFindPassword reset;

    /** Runs the three panels with the right or a wrong code; the last toast if it failed, else null. */
    private String reset(String phone, boolean rightCode) {
        // A fresh screen is built for each run, so panel state never carries over between runs.
        reset = Robolectric.buildActivity(MyselfFindPassword.class).setup().get();
        type(reset.findViewById(R.id.myself_main_password_number), phone);
        tap(reset.findViewById(R.id.myself_main_password_get));
        // Confirming before any code is typed gives the empty-code toast.
        tap(reset.findViewById(R.id.myself_main_password_sure));
        assertEquals("验证码为空", toast());
        String code = AVOSCloud.getLastSmsCode(phone);
        // The right code, or a code that surely differs, chosen the same way as in
        // registerWithTheSmsCode.
        type(reset.findViewById(R.id.myself_main_password_code), rightCode ? code : code.equals("111111") ? "222222" : "111111");
        tap(reset.findViewById(R.id.myself_main_password_sure));
        type(reset.findViewById(R.id.myself_main_password_new1), "newpass25");
        type(reset.findViewById(R.id.myself_main_password_new2), "newpass52");
        tap(reset.findViewById(R.id.myself_main_password_sure2));
        assertEquals("两次输入的密码不一致", toast());
        type(reset.findViewById(R.id.myself_main_password_new2), "newpass25");
        // Clears earlier toasts, so the returned value reflects only the final tap and is null
        // when it shows none.
        ShadowToast.reset();
        tap(reset.findViewById(R.id.myself_main_password_sure2));
        return toast();
    }
}
