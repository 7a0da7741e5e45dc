/*
 * Opens the main screen on its Live tab under Robolectric, with rooms seeded by LiveData, and
 * checks the room list, refreshing, and what tapping a room leads to. openList starts the test
 * server, allows taps, seeds the rooms and stores tab id 2 before building MainActivity, then
 * waits for exactly two rows. Rows are read through the unwrapped adapter with a fresh view each
 * time, and taps go through LiveData.tap so that the list's repeat guard never drops one. The
 * result of a tap is observed as the next started activity intent, the latest dialog or the latest
 * toast.
 */
package com.galriro.rtjf.activity.live;

import static com.galriro.rtjf.activity.live.LiveData.items;
import static com.galriro.rtjf.activity.live.LiveData.tap;
import static com.galriro.rtjf.activity.live.LiveData.text;
import static com.galriro.rtjf.activity.live.LiveData.waitUntil;
import static com.galriro.rtjf.receive.ReceiversTest.opened;
import static com.galriro.rtjf.receive.ReceiversTest.push;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.activity.myself.LoginActivity;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.ZhiboList;
import com.galriro.rtjf.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** The Live tab's room list (job 7) and entering a room from it (job 5). */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
	private FragmentActivity host;
	private LiveFragment fragment;

	@Before
	public void openList() throws Exception {
		TestServer.start();
		// Taps are allowed from the start; the last test waits for this flag to become true again
		// after each failed request.
		SharedPreferencesKeyName.canClick = true;
		LiveData.rooms();
		// the Live tab of the start screen
		Utils.putValue(RuntimeEnvironment.getApplication(), SharedPreferencesKeyName.MAIN_TAB_ID, "2");
		host = Robolectric.buildActivity(MainActivity.class).setup().get();
		fragment = (LiveFragment) host.getSupportFragmentManager().findFragmentById(R.id.mHomeContent);
		// rooms() is null until the fragment's list has an adapter, hence the null check before
		// counting.
		waitUntil(() -> rooms() != null && rooms().getCount() == 2);
	}

	private ListAdapter rooms() {
		return items(fragment.getView().findViewById(R.id.live_main_listview));
	}

	private View row(int i) {
		return rooms().getView(i, null, null);
	}

	private Intent tapAndWaitForScreen(int position) throws Exception {
		tap(row(position));
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first one found is cached
		// in next[0] and never fetched again.
		waitUntil(() -> next[0] != null || (next[0] = shadowOf(host).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void listsTheRoomsAndRefreshes() throws Exception {
		View live = row(0);
		assertEquals("早盘策略直播室", text(live, R.id.live_main_list_item_title));
		assertEquals("(主讲王老师)", text(live, R.id.LiveTea));
		assertEquals("123", text(live, R.id.live_main_list_item_live_number));
		assertEquals("进入直播间", text(live, R.id.live_main_list_item_text));
		// rsStatus 10 is on air; any other status shows the room's LiveMess
		assertEquals("直播中...", text(live, R.id.zhengzaibo));
		// Row 1 is room 102, whose rsStatus of 1 is expected to show its LiveMess instead of the
		// on-air text.
		assertEquals("20:00开播", text(row(1), R.id.zhengzaibo));

		// A third room saved in the backend only appears after onRefresh reloads the list.
		LiveData.row(new ZhiboList(), "lid", "103", "dtmc", "夜盘", "rsStatus", "8", "isClass", "1", "tb", "",
				"jrzt", "进入直播间", "cys", "9", "LiveTea", "张老师", "LiveMess", "21:00开播", "img", "");
		fragment.onRefresh();
		waitUntil(() -> rooms().getCount() == 3);
	}

	@Test
	public void aTappedLivePushOpensAnotherScreenThatListsTheRooms() throws Exception {
		// MainActivity is built from the intent that a tapped type 5 push opens, and it must still
		// list both rooms.
		Intent push = opened(push("{\"type\":\"5\",\"content\":\"c\",\"title\":\"t\"}"));
		host = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		fragment = (LiveFragment) host.getSupportFragmentManager().findFragmentById(R.id.mHomeContent);
		waitUntil(() -> rooms() != null && rooms().getCount() == 2);
	}

	@Test
	public void loggedOutUserEntersTheFirstRoomWithTheServersSettings() throws Exception {
		// A logged-out permission row for room 101 with code 0; the tap must start LiveTabActivity
		// for room 101 and leave HttpConfig holding the values the test server supplies.
		LiveData.permission("", "101", "0", "");
		Intent room = tapAndWaitForScreen(0);
		assertEquals(LiveTabActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("101", room.getStringExtra("liveid"));
		assertEquals(TestServer.start(), HttpConfig.SERVERIP);
		assertEquals("9001", HttpConfig.PUBLICDT);
		assertEquals("100", HttpConfig.MOSTCYS);
	}

	@Test
	public void loggedOutUserIsSentToLoginFromTheOtherRooms() throws Exception {
		// With no login and no permission row, tapping room 102 is expected to start LoginActivity
		// right away; tap has already run the main looper.
		tap(row(1));
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void permissionCodesDecideRoomDialogOrMessage() throws Exception {
		LiveData.logIn("9");
		// Each permission code leads to a different result: 1100101 for room 102 opens the player,
		// 1101000 for room 101 opens a dialog titled with tvname, and 1100102 for room 103 shows
		// msg as a toast.
		LiveData.permission("9", "102", "1100101", "");
		assertEquals(LivePlayerActivity.class.getName(), tapAndWaitForScreen(1).getComponent().getClassName());

		LiveData.permission("9", "101", "1101000", "");
		tap(row(0));
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("VIP直播室", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_home_title)).getText());
		ShadowDialog.getLatestDialog().dismiss();

		// This row omits tvname, imgurl and maincon, since only msg is expected to be shown for
		// this code.
		LiveData.row(new com.galriro.rtjf.common.model.CheckUser(), "GroupId", "g1", "UserID", "9", "zbdtid", "103",
				"RespCode", "1100102", "msg", "直播间已关闭");
		LiveData.row(new ZhiboList(), "lid", "103", "dtmc", "夜盘", "rsStatus", "8", "isClass", "1", "tb", "",
				"jrzt", "进入直播间", "cys", "9", "LiveTea", "张老师", "LiveMess", "21:00开播", "img", "");
		fragment.onRefresh();
		waitUntil(() -> rooms().getCount() == 3);
		tap(row(2));
		waitUntil(() -> "直播间已关闭".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedOrUnreadableRoomSettingLeavesTheRoomsTappable() throws Exception {
		// The server address is kept so that the finally block can restore rtjf.api for later
		// tests.
		String api = TestServer.start();
		// a page where the settings should be, as a captive portal answers
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write("<html></html>".getBytes());
			ex.close();
		});
		portal.start();
		try {
			// nothing listens on the discard port
			for (String server : new String[] {"http://127.0.0.1:9", "http://127.0.0.1:" + portal.getAddress().getPort()}) {
				// The rtjf.api property redirects the room settings request to each failing server
				// in turn.
				System.setProperty("rtjf.api", server);
				tap(row(0));
				// Waiting for canClick shows that the failed request released the tap guard. Each
				// server must then end with the network failure toast, and the server is passed as
				// the assertion message.
				waitUntil(() -> SharedPreferencesKeyName.canClick);
				assertEquals(server, "网络链接失败，请稍候再试", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			System.setProperty("rtjf.api", api);
			portal.stop(0);
		}
	}
}
