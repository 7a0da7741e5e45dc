/*
 * Drives LivePlayerActivity under Robolectric against the local TestServer. Each case opens a room
 * by its liveid extra and waits until the player has joined, which shows in the PARAMS_NUMBER
 * preference. It then taps views or calls the join and leave callbacks and checks the toasts,
 * drawables, started intents and finishing state that follow. Setup and teardown share the
 * controller and activity fields, and the controller is taken through pause, stop and destroy
 * after each case.
 */
package com.galriro.rtjf.activity.live;

import static com.galriro.rtjf.activity.live.LiveData.idle;
import static com.galriro.rtjf.activity.live.LiveData.tap;
import static com.galriro.rtjf.activity.live.LiveData.text;
import static com.galriro.rtjf.activity.live.LiveData.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.ZhiboDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** Room 102 in the stand-alone player (job 16) with its teacher tab (job 15). */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {
	private ActivityController<LivePlayerActivity> player;
	private LivePlayerActivity activity;

	@Before
	public void enterRoom() throws Exception {
		// The server address and the MostCys base of 100 are set before open(); with them one
		// viewer in room 101 reads as 101 online.
		HttpConfig.SERVERIP = TestServer.start();
		HttpConfig.MOSTCYS = "100";
		LiveData.rooms();
		// Removing the key lets the room's ad dialog show in this case; the first case checks that
		// dismissing the ad puts the key back.
		SharedPreferencesKeyName.shownDialogs.remove("home_dialog102");
		player = open("102");
		activity = player.get();
		// joined: SUCCESSJOIN saves the join parameters
		waitUntil(() -> "n102".equals(activity.getPreferences(0).getString("PARAMS_NUMBER", null)));
	}

	/**
	 * setup() runs create, start and resume and returns once the activity is resumed, not once it
	 * has joined, so callers still wait for the join.
	 */
	private static ActivityController<LivePlayerActivity> open(String liveid) {
		return Robolectric.buildActivity(LivePlayerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class).putExtra("liveid", liveid)).setup();
	}

	@After
	public void leave() {
		player.pause().stop().destroy();
	}

	@Test
	public void playsPausesShowsAdTeachersAndAccountLinkThenLeaves() throws Exception {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.findViewById(R.id.btn_cancel).performClick();
		assertFalse(ad.isShowing());
		assertTrue(SharedPreferencesKeyName.shownDialogs.containsKey("home_dialog102"));

		// The same view is checked after each tap: the first tap shows the play image, the second
		// brings back the pause image.
		ImageView stop = (ImageView) activity.findViewById(R.id.live_player_imviodo_stop);
		tap(stop);
		assertEquals(R.mipmap.live_frag_imviodo_full_nor, shadowOf(stop.getDrawable()).getCreatedFromResId());
		tap(stop);
		assertEquals(R.mipmap.btn_zt, shadowOf(stop.getDrawable()).getCreatedFromResId());
		// performClick returns true only when a click listener is attached, so this checks that
		// the embedded video's button is wired, not what it does.
		assertTrue(activity.findViewById(R.id.live_frag_imviodo_stop).performClick()); // the video's own stop button

		tap(activity.findViewById(R.id.live_player_video_radio3));
		// The teacher tab's title view exists only after its data has arrived, so the lookup is
		// retried until it succeeds.
		waitUntil(() -> activity.findViewById(R.id.live_main_one_detail_title) != null);
		assertEquals("主讲老师：李老师，王老师",
				((TextView) activity.findViewById(R.id.live_main_one_detail_title)).getText().toString());

		tap(activity.findViewById(R.id.live_player_main_right));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyselfWeb.class.getName(), web.getComponent().getClassName());
		assertEquals("极速开户", web.getStringExtra("title"));

		tap(activity.findViewById(R.id.live_player_main_left));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void joinAndLeaveCodes() {
		// Code 11 shows the cue view and a toast, and code 12 shows a different toast; idle() runs
		// the queued main-thread work before each check.
		activity.onJoin(11);
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.live_frag_video_cue).getVisibility());
		assertEquals("直播还未开始", ShadowToast.getTextOfLatestToast());
		activity.onJoin(12);
		idle();
		assertEquals("人数已满", ShadowToast.getTextOfLatestToast());
		// No idle is needed here: code 3 finishes the screen inside onLeave, while code 0 keeps it
		// open.
		activity.onLeave(0);
		assertFalse(activity.isFinishing());
		activity.onLeave(3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void teacherTabBuiltAgainNamesEachTeacherOnce() throws Exception {
		tap(activity.findViewById(R.id.live_player_video_radio3));
		waitUntil(() -> activity.findViewById(R.id.live_main_one_detail_title) != null);
		// The teacher tab is taken as the last entry of the activity's fragments list.
		Fragment teachers = activity.fragments.get(activity.fragments.size() - 1);
		// its view is made anew, as when it comes back from the back stack
		activity.getSupportFragmentManager().beginTransaction().detach(teachers).attach(teachers).commit();
		idle();
		waitUntil(() -> activity.findViewById(R.id.live_main_one_detail_title) != null);
		// The title must match exactly, so a rebuild that appended the names a second time would
		// fail here.
		assertEquals("主讲老师：李老师，王老师",
				((TextView) activity.findViewById(R.id.live_main_one_detail_title)).getText().toString());
	}

	@Test
	public void fullScreenSurvivesRecreation() throws Exception {
		// Full screen is chosen before recreate(), and the new instance must come back with the
		// radio group hidden.
		tap(activity.findViewById(R.id.live_player_imviodo_full));
		player.recreate();
		waitUntil(() -> player.get().findViewById(R.id.live_player_video_radioGroup).getVisibility() == View.GONE);
	}

	@Test
	public void roomWithoutAdJoinsAndRoomWithoutDataCloses() throws Exception {
		// Room 103 gets a detail row with a dtid and a tvUrl but none of the keys the player plays
		// from.
		LiveData.row(new ZhiboDetail(), "dtid", "103", "tvUrl", "tv103"); // no play keys
		ActivityController<LivePlayerActivity> noAd = open("101");
		waitUntil(() -> "n101".equals(noAd.get().getPreferences(0).getString("PARAMS_NUMBER", null)));
		// its chat has joined the room too (one viewer), so leaving also leaves the room
		waitUntil(() -> "101".equals(text(noAd.get().getWindow().getDecorView(), R.id.live_player_imviodo_rq)));
		noAd.pause().stop().destroy();
		// Both failures end the same way: the activity finishes by itself after showing the same
		// toast.
		for (String room : new String[] {"103", "104"}) { // no play keys; no room detail
			LivePlayerActivity closed = open(room).get();
			waitUntil(closed::isFinishing);
			assertEquals("获取数据失败，请检查网络！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void leavingWhileLoadingCancelsTheLoad() throws Exception {
		CountDownLatch hold = new CountDownLatch(1); // keeps the load queued until the screen is gone
		// The serial executor runs one task at a time, so this blocked task holds every AsyncTask
		// queued behind it, including the load the activity starts in setup.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		open("101").pause().stop().destroy();
		// The latch is released only after destroy, so the queued load can reach nothing but its
		// cancelled path, which shows up as a log entry under the onCancelled tag.
		hold.countDown();
		waitUntil(() -> !ShadowLog.getLogsForTag("onCancelled").isEmpty());
	}
}
