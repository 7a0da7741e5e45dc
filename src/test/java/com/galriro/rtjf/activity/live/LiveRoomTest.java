/*
 * Drives LiveTabActivity for room 101 against the local TestServer while a second LiveData.Viewer
 * sits in the same room. Hub events such as addUser and delUser reach the test through
 * viewer.events. Setup waits for the teacher strip and the feed history before any case runs.
 * Cases that push messages first wait for the activity's newest connection to join, so the push
 * has a joined connection to reach. rowWith and rows read lists through their adapters, and
 * teardown leaves the screen (unless a case already destroyed it) and then the extra viewer.
 */
package com.galriro.rtjf.activity.live;

import static com.galriro.rtjf.activity.live.LiveData.idle;
import static com.galriro.rtjf.activity.live.LiveData.items;
import static com.galriro.rtjf.activity.live.LiveData.tap;
import static com.galriro.rtjf.activity.live.LiveData.text;
import static com.galriro.rtjf.activity.live.LiveData.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Room 101 in LiveTabActivity: text tab (jobs 8, 10, 11, 14, 17) and video tab (job 9). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
	private ActivityController<LiveTabActivity> room;
	private LiveTabActivity activity;
	/**
	 * A second hub connection to room 101; its events list records the hub calls it receives and
	 * is cleared after each wait.
	 */
	private LiveData.Viewer viewer;

	@Before
	public void enterRoom() throws Exception {
		// start() returns the server's base address, which serves both HttpConfig and the extra
		// viewer.
		String base = TestServer.start();
		LiveData.rooms();
		// what choice-service answered when the room was entered from the list
		HttpConfig.SERVERIP = base;
		HttpConfig.PUBLICDT = "9001";
		HttpConfig.MOSTCYS = "100";
		viewer = new LiveData.Viewer(base, "101");
		room = Robolectric.buildActivity(LiveTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveTabActivity.class).putExtra("liveid", "101")).setup();
		activity = room.get();
		// The teacher strip is only built once the room detail has loaded.
		waitUntil(() -> activity.findViewById(R.id.live_item_text_linear) != null);
		// the feed's history has come: a case that ends with it on the way loses its answer, and
		// Volley then holds back every later request to that address behind it
		waitUntil(() -> rowWith(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_time, " 09:05:00") != null);
	}

	@After
	public void leave() throws Exception {
		// Some cases destroy the activity themselves, and this check keeps it from being destroyed
		// twice.
		if (!activity.isDestroyed()) {
			room.pause().stop().destroy();
		}
		// The extra viewer is left in every case, including those where the activity was already
		// destroyed.
		viewer.leave();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/** The row of the list that shows the given text in the view textId, or null. */
	private View rowWith(int listId, int textId, String part) {
		// Each row is built fresh with getView(i, null, null), so rows that are off screen count
		// too and no layout pass is needed; the first row whose text contains part is returned.
		ListAdapter a = items(view(listId));
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, null);
			if (text(row, textId).contains(part)) {
				return row;
			}
		}
		return null;
	}

	/** How many rows of the list show the given text in the view textId. */
	private int rows(int listId, int textId, String part) {
		// Counting rather than finding is what shows that a reload did not add a message twice.
		ListAdapter a = items(view(listId));
		int n = 0;
		for (int i = 0; i < a.getCount(); i++) {
			n += text(a.getView(i, null, null), textId).contains(part) ? 1 : 0;
		}
		return n;
	}

	/** Waits until the room's newest connection has joined on the hub (the other viewer is told). */
	private void waitForJoin() throws Exception {
		waitUntil(() -> viewer.events.contains("addUser"));
		// Clearing the events makes the next waitForJoin wait for a new addUser instead of
		// matching an old one.
		viewer.events.clear();
	}

	@Test
	public void textTabShowsTeachersTickersAndTeacherPage() throws Exception {
		// dtid is static and holds the room id taken from the liveid extra.
		assertEquals("101", LiveTabActivity.dtid);
		final ViewGroup strip = (ViewGroup) view(R.id.live_item_text_linear);
		waitUntil(() -> strip.getChildCount() == 2);
		assertEquals("王老师", text(strip.getChildAt(0), R.id.live_frag_text_teacher_name));
		// the badge marks the teacher whose lid is the room's zbid
		assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.aaa).getVisibility());
		assertEquals(View.GONE, strip.getChildAt(1).findViewById(R.id.aaa).getVisibility());

		// The four ticker fields fill asynchronously; fields 2 and 4 are waited on, and 1 and 3
		// are then expected to be filled as well.
		waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.live_item_text_frag_number2).length() > 0
				&& text(activity.getWindow().getDecorView(), R.id.live_item_text_frag_number4).length() > 0);
		TextView sh = (TextView) view(R.id.live_item_text_frag_number1), sz = (TextView) view(R.id.live_item_text_frag_number2);
		assertEquals("3210.57", sh.getText().toString());
		assertEquals("10542.31", sz.getText().toString());
		assertEquals("4021.00", text(activity.getWindow().getDecorView(), R.id.live_item_text_frag_number3));
		assertEquals("510.50", text(activity.getWindow().getDecorView(), R.id.live_item_text_frag_number4));
		// color2 marks the rising index sh and the other color the falling sz, the same pair the
		// market list uses for rises and falls.
		int up = activity.getResources().getColor(R.color.live_item_text_frag_number_color2);
		assertEquals(up, sh.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.live_item_text_frag_number_color), sz.getCurrentTextColor());

		// Tapping a strip entry starts the teacher page with the room's dtId, and that same intent
		// is used to build the page and check what it shows.
		strip.getChildAt(1).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals("101", page.getStringExtra("dtId"));
		LiveOneDetail detail = Robolectric.buildActivity(LiveOneDetail.class, page).setup().get();
		waitUntil(() -> detail.findViewById(R.id.live_main_one_detail_title) != null);
		assertEquals("主讲老师：李老师，王老师", text(detail.getWindow().getDecorView(), R.id.live_main_one_detail_title));
		// Row 1 of the page's list is the second teacher, and the row text carries the position
		// after a full-width indent.
		View wang = items(detail.findViewById(R.id.live_main_one_detail_listView)).getView(1, null, null);
		assertEquals("王老师", text(wang, R.id.live_main_one_detail_item_title));
		assertTrue(text(wang, R.id.live_main_one_detail_item_text).contains("职位:\n　　分析师"));

		// The trade button only shows a toast.
		tap(view(R.id.live_tab_main_JY));
		assertEquals("请下载西北交易APP!", ShadowToast.getTextOfLatestToast());
		tap(view(R.id.live_tab_main_backR));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void liveFeedShowsHistoryAndPushedMessagesAndImages() throws Exception {
		waitForJoin();
		// The sender name has a room prefix before the dot, and the row must show only the
		// teacher's name; the SendTime shows as " 10:15:00", with the date dropped and the leading
		// space kept.
		TestServer.push("101", "addZbMessageList", "{\"UName\":\"直播室·王老师\",\"Msg\":\"空单减仓\","
				+ "\"SendTime\":\"2026-12-11 10:15:00\",\"MsgType\":\"1\"}");
		waitUntil(() -> rowWith(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_text, "空单减仓") != null);
		View row = rowWith(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_text, "空单减仓");
		assertEquals("王老师", text(row, R.id.live_item_text_live_item_name));
		assertEquals(" 10:15:00", text(row, R.id.live_item_text_live_item_time));

		String pic = TestServer.start() + "/files/chart.png";
		// MsgType 2 makes Msg an image address, so the row shows its image view, and a tap opens
		// ImageShower with that address as picUrl.
		TestServer.push("101", "addZbMessageList", "{\"UName\":\"王老师\",\"Msg\":\"" + pic + "\","
				+ "\"SendTime\":\"2026-12-11 10:16:00\",\"MsgType\":\"2\"}");
		waitUntil(() -> rowWith(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_time, "10:16:00") != null);
		ImageView image = (ImageView) rowWith(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_time, "10:16:00")
				.findViewById(R.id.live_item_text_live_item_img);
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(pic, show.getStringExtra("picUrl"));
		ImageShower shower = Robolectric.buildActivity(ImageShower.class, show).setup().get();
		// Tapping the shown picture closes the viewer.
		shower.findViewById(R.id.show_pic).performClick();
		assertTrue(shower.isFinishing());
	}

	@Test
	public void liveFeedShownAgainReloadsItsHistoryOnceAndGetsPushes() throws Exception {
		waitForJoin();
		// Each tab switch makes a new connection join, so every switch is followed by waitForJoin.
		tap(view(R.id.live_item_text_frag_radio1));
		waitForJoin();
		// pushed while the strategy tab holds the connection: the feed gets it from the history
		TestServer.push("101", "addZbMessageList", "{\"UName\":\"王老师\",\"Msg\":\"午盘观望\","
				+ "\"SendTime\":\"2026-12-11 11:30:00\",\"MsgType\":\"1\"}");
		tap(view(R.id.live_item_text_frag_radio0));
		waitForJoin();
		// Back on the feed, the reloaded history must hold the message pushed in the meantime
		// exactly once, and the old 09:05:00 entry once as well, not once per load.
		waitUntil(() -> rows(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_text, "午盘观望") == 1);
		assertEquals(1, rows(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_time, " 09:05:00"));

		// A push sent after the reload must also arrive live, and only once.
		TestServer.push("101", "addZbMessageList", "{\"UName\":\"王老师\",\"Msg\":\"多单持有\","
				+ "\"SendTime\":\"2026-12-11 13:10:00\",\"MsgType\":\"1\"}");
		waitUntil(() -> rows(R.id.live_item_text_live_listview, R.id.live_item_text_live_item_text, "多单持有") == 1);
	}

	@Test
	public void strategyTabShowsHistoryAndPushedStrategies() throws Exception {
		waitForJoin();
		tap(view(R.id.live_item_text_frag_radio1));
		// The strategy list exists only after radio1 builds its tab, so both the view and its
		// history row are waited on.
		waitUntil(() -> view(R.id.live_item_text_way_listview) != null
				&& rowWith(R.id.live_item_text_way_listview, R.id.live_item_text_way_item_day, "2026-12-10 10:00:00") != null);
		String old = text(rowWith(R.id.live_item_text_way_listview, R.id.live_item_text_way_item_day, "2026-12-10"),
				R.id.live_item_text_way_item_name);
		assertTrue(old, old.contains("买入方式:市价买入,505进场，仓位做到30%,500止损，在515止盈")
				&& old.contains("平仓详情：已止盈"));

		waitForJoin();
		// Jgfs 2 with Jcfx 2 shows as a limit sell entered at Hddw 4030, Pcbz 0 as not yet closed,
		// and Remark as the note; PcTime may be empty.
		TestServer.push("101", "updateNewsCzjy", "{\"rsDateTime\":\"2026-12-11 10:30:00\",\"Jypz\":\"白银\",\"Jgfs\":\"2\","
				+ "\"Jcfx\":\"2\",\"Hddw\":\"4030\",\"Jccw\":\"20\",\"Jsdw\":\"4050\",\"Jydw\":\"3990\",\"Pcbz\":\"0\","
				+ "\"PcTime\":\"\",\"Remark\":\"轻仓\"}");
		waitUntil(() -> rowWith(R.id.live_item_text_way_listview, R.id.live_item_text_way_item_day, "2026-12-11 10:30:00") != null);
		String pushed = text(rowWith(R.id.live_item_text_way_listview, R.id.live_item_text_way_item_day, "2026-12-11 10:30"),
				R.id.live_item_text_way_item_name);
		assertTrue(pushed, pushed.contains("买入方式:限价卖出,4030进场") && pushed.contains("平仓详情：未平仓")
				&& pushed.contains("备注：轻仓"));
	}

	@Test
	public void videoTabJoinsCountsViewersPausesAndGoesFullScreen() throws Exception {
		waitForJoin();
		// RB1 switches to the video tab, which joins the player for the same room.
		tap(view(R.id.live_tab_main_RB1));
		// joined: the player's join parameters are saved
		waitUntil(() -> "n101".equals(activity.getPreferences(0).getString("PARAMS_NUMBER", null)));
		// online: this viewer and the other one, plus the room's MostCys 100
		waitUntil(() -> "102".equals(text(activity.getWindow().getDecorView(), R.id.live_frag_imviodo_rq)));

		// The first tap on the stop button shows the play image and the second brings back the
		// pause image.
		ImageView stop = (ImageView) view(R.id.live_frag_imviodo_stop);
		tap(stop);
		assertEquals(R.mipmap.live_frag_imviodo_full_nor, shadowOf(stop.getDrawable()).getCreatedFromResId());
		tap(stop);
		assertEquals(R.mipmap.btn_zt, shadowOf(stop.getDrawable()).getCreatedFromResId());

		// Full screen hides the tab bar layout and requests sensor landscape, and a second tap
		// shows the bar again.
		tap(view(R.id.live_frag_imviodo_full));
		assertEquals(View.GONE, view(R.id.live_tab_mainRL).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		tap(view(R.id.live_frag_imviodo_full));
		assertEquals(View.VISIBLE, view(R.id.live_tab_mainRL).getVisibility());
		// performClick returning true shows that the video fragment's own stop button inside
		// fragement_update has a listener.
		assertTrue(view(R.id.fragement_update).findViewById(R.id.live_frag_imviodo_stop).performClick()); // the video's own stop button
	}

	@Test
	public void onlineCountFollowsJoinsAndLeaves() throws Exception {
		waitForJoin();
		tap(view(R.id.live_tab_main_RB1));
		waitUntil(() -> "102".equals(text(activity.getWindow().getDecorView(), R.id.live_frag_imviodo_rq)));
		// The count grows by one per connection: a third viewer takes it from 102 to 103, and its
		// leave brings it back to 102 while the other viewer gets delUser.
		LiveData.Viewer third = new LiveData.Viewer(TestServer.start(), "101");
		waitUntil(() -> "103".equals(text(activity.getWindow().getDecorView(), R.id.live_frag_imviodo_rq)));
		third.leave();
		waitUntil(() -> "102".equals(text(activity.getWindow().getDecorView(), R.id.live_frag_imviodo_rq))
				&& viewer.events.contains("delUser"));
		viewer.events.clear();
		room.pause().stop().destroy(); // leaving the screen leaves the room
		// Since the events were cleared, a new delUser shows that the activity's own connection
		// has left.
		waitUntil(() -> viewer.events.contains("delUser"));
	}

	@Test
	public void aRoomWithoutDetailsSaysSoAndCloses() throws Exception {
		// The test server has no room 999, so loading its details fails.
		LiveTabActivity none = Robolectric.buildActivity(LiveTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveTabActivity.class).putExtra("liveid", "999")).setup().get();
		waitUntil(none::isFinishing);
		assertEquals("网络链接失败，请稍候再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingBeforeTheRoomLoadsBuildsNothingAfterwards() throws Exception {
		ActivityController<LiveTabActivity> early = Robolectric.buildActivity(LiveTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveTabActivity.class).putExtra("liveid", "102"));
		// The activity runs through its whole life before either of its requests can answer.
		early.create().start().resume().pause().stop().destroy();
		// time for both of its requests to come back
		Thread.sleep(1000);
		idle();
		Thread.sleep(1000);
		idle();
		// PlayUrl is still unset, so the late answers stored no play address for the destroyed
		// screen.
		assertEquals("", Utils.getValue(RuntimeEnvironment.getApplication(), "PlayUrl"));
	}
}
