/*
 * Robolectric tests of the home tab of MainActivity, run against the server whose address
 * TestServer.start returns, with LeanCloud rows written through row() before the activity is
 * built. Loading happens in the background, so every check polls with waitUntil, which sleeps and
 * advances the main looper in 25 ms steps up to 200 times and then asserts. setUp resets the
 * static dialog and click flags in SharedPreferencesKeyName and clears the leancloud.data
 * property. Activities the screen opens are read back with started, which asserts the component of
 * the next started intent.
 */
package com.galriro.rtjf.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.activity.live.LivePlayerActivity;
import com.galriro.rtjf.activity.live.LiveTabActivity;
import com.galriro.rtjf.activity.market.MarketDetailActivity;
import com.galriro.rtjf.activity.myself.LoginActivity;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.interfaces.AVserviceArticleList;
import com.galriro.rtjf.common.model.Ad;
import com.galriro.rtjf.common.model.ArticleList;
import com.galriro.rtjf.common.model.CheckUser;
import com.galriro.rtjf.common.model.HomePageZhiboList;
import com.galriro.rtjf.common.model.IsLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/** Home tab jobs 2-6: quote tiles, ads, news, entering a room, the single-session check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * A picture address under the server's /files path, used wherever a row needs an image URL.
	 */
	private String img;

	@Before
	public void setUp() {
		img = TestServer.start() + "/files/none.png";
		System.clearProperty("leancloud.data");
		AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "t", "t");
		// Static state survives between tests in one JVM, so the shown-dialog record and the click
		// flag are reset here.
		SharedPreferencesKeyName.shownDialogs.clear();
		SharedPreferencesKeyName.canClick = true;
	}

	/**
	 * Takes alternating key/value pairs, puts each on the object and saves it synchronously; an
	 * odd count throws ArrayIndexOutOfBoundsException at the last key. Passing an already saved
	 * object updates that same row.
	 */
	static <T extends AVObject> T row(T o, Object... kv) throws AVException {
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		o.save();
		return o;
	}

	public static void waitUntil(Callable<Boolean> ok) throws Exception {
		// At most 200 rounds of 25 ms real sleep plus 25 ms of looper time, about 5 s in all,
		// before the final check.
		for (int i = 0; i < 200 && !ok.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertTrue(ok.call());
	}

	/** The threads started since before that run code of the named class. */
	public static List<Thread> startedSince(Set<Thread> before, String className) {
		// Checks each thread against the snapshot and looks for the class name anywhere in its
		// current stack dump, so a thread is found only while that code is on its stack.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
				&& Arrays.toString(t.getStackTrace()).contains(className)).collect(Collectors.toList());
	}

	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static Intent started(MainActivity main, Class<?> cls) throws Exception {
		final Intent[] next = new Intent[1];
		// The array lets the lambda keep the first intent it finds, since getNextStartedActivity
		// takes the intent off the queue.
		waitUntil(() -> next[0] != null || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void quoteTilesShowPriceChangeAndColourAndOpenTheDetailAndStopPollingAtTheEnd() throws Exception {
		// Snapshot taken before setup, so the polling thread the fragment starts can be told apart
		// from older threads.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The second tile filling in shows that the quote answer has been applied.
		waitUntil(() -> text(main.findViewById(R.id.home_top_item2_text2)).length() > 0);
		int red = main.getResources().getColor(R.color.live_item_text_frag_number_color2);
		int green = main.getResources().getColor(R.color.live_item_text_frag_number_color);
		// Expected price, change and percent for each tile; only the middle tile falls, so it
		// alone is expected in green and the others in red.
		String[][] tiles = {{"510.50", "+2.40", "+0.47%"}, {"48600.00", "-120.00", "-0.25%"}, {"4021.00", "+23.00", "+0.58%"}};
		int[][] ids = {{R.id.home_top_item1_text2, R.id.home_top_item1_text3, R.id.home_top_item1_text4},
				{R.id.home_top_item2_text2, R.id.home_top_item2_text3, R.id.home_top_item2_text4},
				{R.id.home_top_item3_text2, R.id.home_top_item3_text3, R.id.home_top_item3_text4}};
		for (int t = 0; t < 3; t++) {
			for (int k = 0; k < 3; k++) {
				TextView v = (TextView) main.findViewById(ids[t][k]);
				assertEquals(tiles[t][k], v.getText().toString());
				assertEquals(t == 1 ? green : red, v.getCurrentTextColor());
			}
		}
		main.findViewById(R.id.home_top_item1).performClick();
		Intent detail = started(main, MarketDetailActivity.class);
		assertEquals("CL10", detail.getStringExtra("stock_code"));
		assertEquals("原油", detail.getStringExtra("stock_name"));
		// The extras the detail screen receives: previous close as a long, start date and end time
		// as ints.
		assertEquals(50810000L, detail.getLongExtra("ZuoShou", 0));
		assertEquals(20261211, detail.getIntExtra("StartDate", 0));
		assertEquals(150000, detail.getIntExtra("EndTime", 0));
		// get(0) fails if no such thread was started.
		Thread poll = startedSince(before, "HomeFragment$DynaThread").get(0);
		// Ending the activity must let the polling thread exit within 10 s.
		controller.pause().stop().destroy();
		poll.join(10000);
		assertFalse(poll.isAlive());
	}

	@Test
	public void oneRoomAndBannerWithoutPopUpAd() throws Exception {
		// Only one room row exists, so the second room slot has no target.
		row(new HomePageZhiboList(), "lid", "101", "dtmc", "早盘", "rsStatus", "10", "isClass", "1", "tb", "");
		row(new Ad(), "AdID", "1", "AdTitle", "banner A", "ImageUrl", img, "LinkUrl", "about:blank#a");
		MainActivity main = home();
		// The banner adapter appearing shows that the ad query has finished.
		waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() instanceof BannerAdapter);
		assertEquals("早盘", text(main.findViewById(R.id.home_listview_item02_text1)));
		main.findViewById(R.id.home_listview_item02_imageview2).performClick(); // no second room: nothing opens
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void bannerPopUpAndStaticAdOpenTheirLinks() throws Exception {
		// AdID picks the ad's place: two banners (1), one pop-up (2) and one static ad (3).
		row(new Ad(), "AdID", "1", "AdTitle", "banner A", "ImageUrl", img, "LinkUrl", "about:blank#a");
		row(new Ad(), "AdID", "1", "AdTitle", "banner B", "ImageUrl", img, "LinkUrl", "about:blank#b");
		row(new Ad(), "AdID", "2", "AdTitle", "pop-up", "ImageUrl", img, "LinkUrl", "about:blank#p");
		row(new Ad(), "AdID", "3", "AdTitle", "static", "ImageUrl", "file://" + new File("stubs/data/sample/static.png").getAbsolutePath(), "LinkUrl", "about:blank#s");
		row(new ArticleList(), "ArticleTitle", "n1", "url", "about:blank#n1");
		MainActivity main = home();
		// Waits until both the pop-up and the news list have loaded before clicking.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		Intent popUp = started(main, MyselfWeb.class);
		assertEquals("about:blank#p", popUp.getStringExtra("content_url"));
		assertEquals("pop-up", popUp.getStringExtra("title"));
		assertEquals(11, popUp.getIntExtra("number", 0));

		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.bannerIndicatorId);
		waitUntil(() -> pager.getAdapter() instanceof BannerAdapter && dots.getChildCount() == 2);
		// The current page's dot is the disabled one, so page 0 shows dot 0 disabled.
		assertTrue(!dots.getChildAt(0).isEnabled() && dots.getChildAt(1).isEnabled());
		// Five seconds of looper time lets the banner advance once, to page 1; the caption and
		// dots must then show banner B.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("banner B", text(main.findViewById(R.id.home_listview_text01)));
		assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(1).isEnabled());
		BannerAdapter banners = (BannerAdapter) pager.getAdapter();
		// The adapter reports Integer.MAX_VALUE pages over two ads; position 5 is expected to open
		// banner B.
		assertEquals(Integer.MAX_VALUE, banners.getCount());
		((View) banners.instantiateItem(pager, 5)).performClick();
		assertEquals("about:blank#b", started(main, MyselfWeb.class).getStringExtra("content_url"));

		ImageView staticAd = (ImageView) main.findViewById(R.id.image_bangner);
		waitUntil(() -> staticAd.hasOnClickListeners() && staticAd.getDrawable() != null); // the file:// picture shows
		staticAd.performClick();
		Intent ad = started(main, MyselfWeb.class);
		assertEquals("about:blank#s", ad.getStringExtra("content_url"));
		assertEquals("static", ad.getStringExtra("title"));
		// the pop-up shows once
		ShadowDialog.reset();
		MainActivity again = home();
		waitUntil(() -> ((ListView) again.findViewById(R.id.listView)).getAdapter() != null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void newsListRefreshesLoadsMoreAndOpensAnArticle() throws Exception {
		ArticleList first = row(new ArticleList(), "ArticleTitle", "news 1", "url", "about:blank#1");
		// Eleven more rows, each with a picture, make 12 in all, more than the first page of 10.
		for (int i = 2; i <= 12; i++) {
			row(new ArticleList(), "ArticleTitle", "news " + i, "url", "about:blank#" + i, "ArticlePicUrl", img);
		}
		MainActivity main = home();
		ListView list = (ListView) main.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() != null);
		NewsAdapter news = (NewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(10, news.getCount());
		// Tapping the footer runs the load-more path without a pull gesture.
		main.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> news.getCount() == 12);
		// Builds row 11 directly instead of relying on the list having laid it out.
		View row = news.getView(11, null, list);
		assertEquals("news 12", text(row.findViewById(R.id.home_news_item_title)));
		row.performClick();
		Intent page = started(main, MyselfWeb.class);
		assertEquals("about:blank#12", page.getStringExtra("content_url"));
		assertEquals("news 12", page.getStringExtra("title"));
		assertEquals(img, page.getStringExtra("ArticlePicUrl_KEY"));

		// Updates the first row in place, so the refresh must replace the list with 10 rows rather
		// than append to it.
		row(first, "ArticleTitle", "news 1 (updated)");
		HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.mHomeContent);
		// Calls the refresh callback directly instead of pulling the header.
		fragment.onRefresh();
		waitUntil(() -> news.getCount() == 10 && "news 1 (updated)".equals(text(news.getView(0, null, list).findViewById(R.id.home_news_item_title))));
		// a row saved as the list's cache keeps the content it is given
		AVserviceArticleList.createOrUpdateTodo(first.getObjectId(), "news 1-12", null);
		assertEquals("news 1-12", AVserviceArticleList.findTodos(0).get(0).get("content"));
	}

	@Test
	public void enteringARoomFollowsLoginAndPermissionCode() throws Exception {
		row(new HomePageZhiboList(), "lid", "101", "dtmc", "早盘", "rsStatus", "10", "isClass", "1", "tb", "");
		row(new HomePageZhiboList(), "lid", "102", "dtmc", "视频", "rsStatus", "1", "isClass", "5", "tb", "");
		// A single CheckUser row whose RespCode is rewritten between clicks to steer each entry
		// attempt.
		CheckUser check = row(new CheckUser(), "GroupId", "", "UserID", "", "zbdtid", "101", "RespCode", "0", "msg", "ok");
		MainActivity main = home();
		waitUntil(() -> ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);
		// rsStatus 10 and 1 give the two rooms their different status labels.
		assertEquals("直播中", text(main.findViewById(R.id.home_listview_item02_time1)));
		assertEquals("待开播", text(main.findViewById(R.id.home_listview_item02_time2)));
		View room1 = main.findViewById(R.id.home_listview_item02_imageview1);
		View room2 = main.findViewById(R.id.home_listview_item02_imageview2);

		room1.performClick(); // 0: the room screen
		assertEquals("101", started(main, LiveTabActivity.class).getStringExtra("liveid"));
		// Also sets the title, text and image that the deny dialog shows.
		row(check, "RespCode", "1101000", "tvname", "VIP", "maincon", "请开通", "imgurl", img);
		room1.performClick(); // 1101000: the deny dialog
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("VIP", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_home_title)));
		assertEquals("请开通", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_home_text)));
		// Closes the dialog before the next click.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_image).performClick();
		row(check, "RespCode", "1100102", "msg", "请先登录");
		room1.performClick(); // any other code: its message
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		room2.performClick(); // the second room needs a login
		started(main, LoginActivity.class);
		// The user's UserID and GroupID are the ones written into the second CheckUser row, for
		// room 102.
		AVUser user = row(new AVUser(), "username", "u1", "password", "p1", "UserID", "10001", "GroupID", "8");
		row(new CheckUser(), "GroupId", "8", "UserID", "10001", "zbdtid", "102", "RespCode", "1100101", "msg", "ok");
		// The login runs in the background with an empty callback; the final assertion checks that
		// it took effect.
		AVUser.logInInBackground("u1", "p1", new LogInCallback<AVUser>() {
			public void done(AVUser u, AVException e) {
			}
		});
		String api = System.getProperty("rtjf.api");
		// The swap applies only to this click; the finally block restores the base address so the
		// next click reaches the normal endpoint.
		System.setProperty("rtjf.api", api + "/qiankun/quotephp_v2/Api/Quote/dyna?obj=SH000001&to="); // an answer without "data"
		try {
			room2.performClick();
			waitUntil(() -> "网络链接失败，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("rtjf.api", api);
		}
		room2.performClick(); // 1100101 and a player room (isClass 5): the player
		assertEquals("102", started(main, LivePlayerActivity.class).getStringExtra("liveid"));
		assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
	}

	@Test
	public void anotherLoginEndsThisSession() throws Exception {
		// The session state row starts at 0 and is later switched to -402.
		IsLogin state = row(new IsLogin(), "RespCode", "0");
		row(new AVUser(), "username", "u2", "password", "p2");
		AVUser.logInInBackground("u2", "p2", new LogInCallback<AVUser>() {
			public void done(AVUser u, AVException e) {
			}
		});
		// Runs the queued login work before the activity is built.
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> ((ListView) controller.get().findViewById(R.id.listView)).getAdapter() != null);
		assertTrue(AVUser.getCurrentUser() != null);
		row(state, "RespCode", "-402");
		// The check is expected to run on resume: after -402 the user must be logged out and the
		// toast shown.
		controller.pause().resume();
		waitUntil(() -> AVUser.getCurrentUser() == null);
		assertEquals("您的账号在其他地方被登录或者未操作时间过长，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
