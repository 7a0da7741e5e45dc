package com.galriro.rtjf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.avos.avoscloud.*;
import com.galriro.rtjf.common.interfaces.*;
import com.galriro.rtjf.common.model.*;
import com.galriro.rtjf.common.service.*;
import com.galriro.rtjf.utils.Utils;

import cn.sharesdk.framework.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeancloudScratchTest {
    final AVException[] err = new AVException[1];
    final boolean[] called = new boolean[1];

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void all() throws Exception {
        System.setProperty("leancloud.data", "/work/main/stubs/data/leancloud-sample.json");
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "a", "b");
        List<HomePageZhiboList> rooms = AVserviceLifeRoomLeft.findTodos("");
        assertEquals(2, rooms.size()); rooms.clear();
        assertEquals(2, LiveListAVService.findTeam("101").size());
        assertEquals(2, LiveTeachersAVService.findLiveLists("101").size());
        assertEquals(3, LiveListAVService.findLiveLists("yhn").size());
        assertEquals("popup", AVserviceBanner.findAdTodos("2").get(0).getTitleKey().isEmpty() ? "" : "popup");
        assertEquals(2, AVserviceBanner.findTodos().size());
        assertEquals("9102" + "01", AVservicePlayURL.findTodos("live-102").get(0).getNumberKey());
        assertEquals(10, AVserviceArticleList.findTodos(0).size());
        assertEquals(2, AVserviceArticleList.findTodos(10).size());
        assertEquals("0", AVserviceCheckUser.findTodos("", "", "101").get(0).getString("RespCode"));
        assertEquals(2, AVserviceLiveMessage.findTodos(0, "yhn", "2026-11-30", "2026-12-06").size());
        assertEquals(120, AVserviceLiveMessage.findTodos(0, "yhn", "2026-12-07", "2026-12-13").get(0).getVoiceTime_KEY());
        assertEquals("t1011", AVserviceZhiboDetail.findTodos("101").get(0).getZbidKey());
        assertEquals(1, AVserviceIsLogin.findTodos().size());
        // price alarm save + find + update
        AVservicePriceAlarm.createOrUpdateTodo(null, "c1", "CL10", 1.5, true, 0.5, false, new SaveCallback() { public void done(AVException e) { err[0] = e; called[0] = true; }});
        idle(); assertTrue(called[0]); assertNull(err[0]);
        PriceAlarm pa = AVservicePriceAlarm.findTodos("c1", "CL10").get(0);
        assertEquals(1.5, pa.getUppriceKey(), 0); assertTrue(pa.getUpstatusKey());
        AVservicePriceAlarm.createOrUpdateTodo(pa.getObjectId(), "c1", "CL10", 2.5, false, 0.5, false, null);
        assertEquals(1, AVservicePriceAlarm.findTodos("c1", "CL10").size());
        assertEquals(2.5, AVservicePriceAlarm.findTodos("c1", "CL10").get(0).getUppriceKey(), 0);
        assertEquals(0, AVservicePriceAlarm.findTodos(null, "CL10").size());
        // sign up
        AVOSCloud.requestSMSCodeInBackground("13900000000,91,rtjf", new RequestMobileCodeCallback() { public void done(AVException e) { err[0] = e; }});
        idle(); assertNull(err[0]);
        String code = AVOSCloud.getLastSmsCode("13900000000"); assertNotNull(code);
        AVUser u = new AVUser(); u.setUsername("2_13900000000"); u.setPassword("pw"); u.setMobilePhoneNumber("13900000000"); u.put("checkcode", "x"); u.put("type", 2);
        u.signUpInBackground(new SignUpCallback() { public void done(AVException e) { err[0] = e; }});
        idle(); assertNotNull(err[0]); System.out.println(err[0].getMessage());
        u.put("checkcode", code);
        u.signUpInBackground(new SignUpCallback() { public void done(AVException e) { err[0] = e; }});
        idle(); assertNull(err[0]); assertSame(u, AVUser.getCurrentUser());
        AVUser.logOut(); assertNull(AVUser.getCurrentUser());
        AVUser.logInInBackground("2_13900000000", "pw", new LogInCallback<AVUser>() { public void done(AVUser x, AVException e) { err[0] = e; }});
        idle(); assertNull(err[0]); assertEquals("2_13900000000", AVUser.getCurrentUser().getUsername());
        AVUser.getCurrentUser().put("Nickname", "nn"); AVUser.getCurrentUser().saveInBackground();
        // reset
        AVUser.requestPasswordResetBySmsCodeInBackground("13900000000", new RequestMobileCodeCallback() { public void done(AVException e) { err[0] = e; }});
        idle(); assertNull(err[0]);
        String c2 = AVOSCloud.getLastSmsCode("13900000000");
        AVUser.resetPasswordBySmsCodeInBackground(c2 + "99", "13900000000,new", new UpdatePasswordCallback() { public void done(AVException e) { err[0] = e; }});
        idle(); assertNull(err[0]);
        AVUser.logInInBackground("2_13900000000", "pw", new LogInCallback<AVUser>() { public void done(AVUser x, AVException e) { err[0] = e; }});
        idle(); assertNotNull(err[0]); System.out.println(err[0].getMessage() + " " + err[0].getCode());
        AVUser.logInInBackground("2_13900000000", "new", new LogInCallback<AVUser>() { public void done(AVUser x, AVException e) { err[0] = e; }});
        idle(); assertNull(err[0]); assertEquals("nn", AVUser.getCurrentUser().get("Nickname"));
        final AVFile f = new AVFile("third.png", new byte[]{1, 2});
        f.saveInBackground(new SaveCallback() { public void done(AVException e) { err[0] = e; }});
        idle(); System.out.println(f.getUrl()); assertTrue(f.getUrl().startsWith("file:"));
        // getui
        idle();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) System.out.println("rcv " + w.broadcastReceiver + " " + w.intentFilter.getAction(0));
        android.content.pm.ActivityInfo[] rs = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.galriro.rtjf", android.content.pm.PackageManager.GET_RECEIVERS).receivers; System.out.println("pm receivers " + (rs == null ? "null" : java.util.Arrays.toString(rs)));
 com.igexin.sdk.PushManager.getInstance().initialize(RuntimeEnvironment.getApplication()); idle();
        System.out.println("cid=" + Utils.getValue(RuntimeEnvironment.getApplication(), "getui_cid"));
        // sharesdk
        Platform p = ShareSDK.getPlatform("QQ");
        final Object[] got = new Object[1];
        PlatformActionListener l = new PlatformActionListener() {
            public void onComplete(Platform pl, int a, HashMap<String, Object> r) { got[0] = pl.getDb().getUserName(); }
            public void onError(Platform pl, int a, Throwable t) { got[0] = t; }
            public void onCancel(Platform pl, int a) {}
        };
        p.setPlatformActionListener(l); p.showUser(null); idle(); assertTrue(got[0] instanceof Throwable);
        ShareSDK.signIn("QQ", "u1", "QQ用户", "", "m");
        if (p.isValid()) p.removeAccount();
        p.showUser(null); idle(); assertEquals("QQ用户", got[0]);
    }
}
