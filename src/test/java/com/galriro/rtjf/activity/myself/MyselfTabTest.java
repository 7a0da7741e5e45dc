/*
 * Tests the My tab in MainActivity logged out and logged in, checking which screen each row opens.
 * Further tests check the help pages bundled under the Htmp_filed assets, and how MyselfWeb
 * handles a push's title, link and back button. The last test checks that the push settings decide
 * which pushes PushReceiver turns into notifications. Each check of a screen change goes through
 * next(), which takes the next started activity from the Robolectric shadow. The test server is
 * started before every test.
 */
package com.galriro.rtjf.activity.myself;

import static com.galriro.rtjf.activity.myself.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.receive.PushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Scanner;

/** Jobs 21 (My tab), 28 (newbie guide and bundled pages), 29 (MyselfWeb), 34 (push settings). */
@RunWith(RobolectricTestRunner.class)
public class MyselfTabTest {

    @Before
    public void setUp() {
        // The web test calls start() again to get the server's base address for its page.
        TestServer.start();
    }

    /**
     * Pops the next started activity from the shadow's queue, asserts its class and returns the
     * intent so callers can check its extras.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void myTabOffersLoginThenShowsTheUser() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // idle() runs the work the tab switch posts before the My tab's views are read.
        main.findViewById(R.id.main_tab_my).performClick();
        idle();
        TextView name = (TextView) main.findViewById(R.id.myself_main_name);
        // When logged out, the name row reads 点击登录.
        assertEquals("点击登录", name.getText().toString());
        main.findViewById(R.id.myself_main_news).performClick(); // messages need a login
        next(main, LoginActivity.class);
        main.findViewById(R.id.myself_main_open).performClick();
        // The account-opening row opens MyselfWeb, with the title passed as an extra.
        assertEquals("极速开户", next(main, MyselfWeb.class).getStringExtra("title"));
        main.findViewById(R.id.myself_main_new_people).performClick();
        next(main, MyselfNewPeople.class);
        main.findViewById(R.id.myself_main_service).performClick();
        next(main, MyselfService.class);
        main.findViewById(R.id.myself_main_set).performClick();
        next(main, MyselfNewsSet.class);
        main.findViewById(R.id.myself_main_obout).performClick();
        next(main, MyselfAbout.class);

        Accounts.user("13800000021", "secret21", "小明");
        Accounts.logIn("2_13800000021", "secret21");
        // Pausing and resuming makes the tab show the now logged-in user, whose nickname is then
        // expected.
        controller.pause().resume();
        assertEquals("小明", name.getText().toString());
        name.performClick();
        next(main, MyselfBasicInformation.class);
        // Once logged in, the messages row opens MyselfMessageActivity instead of the login
        // screen.
        main.findViewById(R.id.myself_main_news).performClick();
        next(main, MyselfMessageActivity.class);
    }

    @Test
    public void newbieGuideAndQuestionsOpenTheirBundledPages() throws Exception {
        MyselfNewPeople guide = Robolectric.buildActivity(MyselfNewPeople.class).setup().get();
        guide.findViewById(R.id.myself_main_new_people_heart).performClick();
        Intent page = next(guide, MyselfWebViewItem.class);
        assertEquals("什么是EIA原油库存数据？", page.getStringExtra("title"));
        MyselfWebViewItem item = Robolectric.buildActivity(MyselfWebViewItem.class, page).setup().get();
        assertEquals("file:///android_asset/Htmp_filed/t5.html",
                shadowOf((WebView) item.findViewById(R.id.details)).getLastLoadedUrl());
        // Reads the bundled file itself, so the test also checks that the page's own title matches
        // the title extra.
        assertPage("t5", "什么是EIA原油库存数据？");

        String[][] rows = {{"如何注册和登录？", "s1"}, {"忘记密码怎么办？", "s4"}, {"如何收听语音消息？", "s5"}};
        MyselfService service = Robolectric.buildActivity(MyselfService.class).setup().get();
        // The rows are found by going two levels up from the back button. Child 0 of that group is
        // not a row, which is why the loop clicks i + 1.
        ViewGroup list = (ViewGroup) service.findViewById(R.id.back).getParent().getParent();
        for (int i = 0; i < rows.length; i++) {
            list.getChildAt(i + 1).performClick();
            page = next(service, MyselfWebViewItem.class);
            assertEquals(rows[i][0], page.getStringExtra("title"));
            item = Robolectric.buildActivity(MyselfWebViewItem.class, page).setup().get();
            assertEquals("file:///android_asset/Htmp_filed/" + rows[i][1] + ".html",
                    shadowOf((WebView) item.findViewById(R.id.details)).getLastLoadedUrl());
            assertPage(rows[i][1], rows[i][0]);
        }
        MyselfAbout about = Robolectric.buildActivity(MyselfAbout.class).setup().get();
        list = (ViewGroup) about.findViewById(R.id.back).getParent().getParent();
        // The last child of the About list opens the disclaimer page, with the extra number 22.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(22, next(about, MyselfWebViewItem.class).getIntExtra("number", 0));
        assertPage("bd", "免责声明");
    }

    private static void assertPage(String name, String title) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Htmp_filed/" + name + ".html");
        // The \A delimiter makes the whole stream a single token, so next() returns the entire
        // file.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>" + title + "</title>"));
    }

    @Test
    public void webScreenShowsTitleAndPageAndLeavesAPushToTheMainScreen() {
        String url = TestServer.start() + "/page.html";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyselfWeb.class)
                .putExtra("title", "快讯").putExtra("content_url", url).putExtra("number", 12);
        MyselfWeb web = Robolectric.buildActivity(MyselfWeb.class, push).setup().get();
        assertEquals("快讯", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.details)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        next(web, MainActivity.class);

        // a push without a link: nothing to load, and back just closes
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), MyselfWeb.class).putExtra("number", 11);
        web = Robolectric.buildActivity(MyselfWeb.class, bare).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.details)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
        // No activity is started by this back tap.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void pushSettingsDecideWhichPushesNotify() {
        Context app = RuntimeEnvironment.getApplication();
        MyselfNewsSet set = Robolectric.buildActivity(MyselfNewsSet.class).setup().get();
        CheckBox news = (CheckBox) set.findViewById(R.id.myself_set_news);
        CheckBox live = (CheckBox) set.findViewById(R.id.myself_set_live);
        // Both settings start unchecked.
        assertFalse(news.isChecked() || live.isChecked());
        news.performClick();
        live.performClick();
        live.performClick(); // changed her mind: live pushes stay off

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A type 4 push with live pushes off shows no notification, while a type 1 push with news
        // on shows one.
        push(app, "{\"type\":\"4\",\"title\":\"直播\",\"content\":\"开播了\"}");
        assertEquals(0, shadowOf(nm).size());
        push(app, "{\"type\":\"1\",\"title\":\"快讯\",\"content\":\"油价上涨\"}");
        assertEquals(1, shadowOf(nm).size());
        // A new settings screen still shows news checked, so the choice outlives the first screen.
        assertTrue(Robolectric.buildActivity(MyselfNewsSet.class).setup().get()
                .<CheckBox>findViewById(R.id.myself_set_news).isChecked());
    }

    /**
     * Builds the bundle PushReceiver reads: action code 10001, with the JSON text as payload bytes
     * in the platform's default charset.
     */
    private static void push(Context app, String json) {
        Bundle b = new Bundle();
        b.putInt("action", 10001);
        b.putByteArray("payload", json.getBytes());
        new PushReceiver().onReceive(app, new Intent().putExtras(b));
    }
}
