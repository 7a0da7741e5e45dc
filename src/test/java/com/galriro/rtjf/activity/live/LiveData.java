/*
 * Seeds the backend rows that the live screens read and gives the tests helpers for driving
 * Robolectric's main looper. rooms() saves rooms 101 and 102 with their details, play URLs and two
 * teachers each, plus an ad for room 102 only. permission() and logIn() add the per-user rows a
 * test needs. waitUntil and tap interleave sleeps with idle() so that worker threads and hub
 * callbacks can post results that then get run. Viewer is a raw HTTP long-polling client that
 * joins a room and queues the names of the events it receives.
 */
package com.galriro.rtjf.activity.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.galriro.rtjf.common.model.Ad;
import com.galriro.rtjf.common.model.CheckUser;
import com.galriro.rtjf.common.model.FanFxsMessTeam;
import com.galriro.rtjf.common.model.PlayURL;
import com.galriro.rtjf.common.model.ZhiboDetail;
import com.galriro.rtjf.common.model.ZhiboList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/** Rooms 101 (text and video tabs) and 102 (stand-alone player) in the LeanCloud stand-in, and a user's taps. */
final class LiveData {

	static void rooms() throws AVException {
		// Room 101 has rsStatus 10 and room 102 has rsStatus 1; LiveListTest expects row 0 to read
		// as on air and row 1 to show its LiveMess.
		row(new ZhiboList(), "lid", "101", "dtmc", "早盘策略直播室", "rsStatus", "10", "isClass", "1", "tb", "",
				"jrzt", "进入直播间", "cys", "123", "LiveTea", "王老师", "LiveMess", "09:00开播", "img", "");
		row(new ZhiboList(), "lid", "102", "dtmc", "视频课堂", "rsStatus", "1", "isClass", "5", "tb", "",
				"jrzt", "进入直播间", "cys", "45", "LiveTea", "李老师", "LiveMess", "20:00开播", "img", "");
		// Both rooms get the same detail and teacher rows, differing only in dtid and in the tv,
		// number and token values derived from it.
		for (String dtid : new String[] {"101", "102"}) {
			row(new ZhiboDetail(), "dtid", dtid, "cys", "123", "tvUrl", "tv" + dtid, "zbid", "7", "ztid", "3",
					"zbname", "王老师", "pubfxsid", "7");
			row(new PlayURL(), "PlayURL", "tv" + dtid, "number", "n" + dtid, "studentClientToken", "tok" + dtid);
			row(new FanFxsMessTeam(), "dtid", dtid, "name", "王老师", "nickName", "王老师", "lid", "7", "photo", "",
					"jianjie", "十年交易", "job", "分析师", "tzfg", "稳健", "geyan", "顺势", "grcj", "冠军");
			row(new FanFxsMessTeam(), "dtid", dtid, "name", "李老师", "nickName", "李老师", "lid", "8", "photo", "",
					"jianjie", "", "job", "", "tzfg", "", "geyan", "", "grcj", "");
		}
		// Only room 102 has an ad, and its image URL points at local port 9.
		row(new Ad(), "AdID", "102", "ImageUrl", "http://127.0.0.1:9/ad.png", "LinkUrl", "", "AdTitle", "广告");
	}

	static void permission(String userId, String dtid, String code, String msg) throws AVException {
		// An empty userId stands for a logged-out user, so GroupId is left empty as well.
		row(new CheckUser(), "GroupId", userId.isEmpty() ? "" : "g1", "UserID", userId, "zbdtid", dtid,
				"RespCode", code, "msg", msg, "tvname", "VIP直播室", "imgurl", "", "maincon", "开通VIP后可进入");
	}

	static void logIn(String userId) throws AVException {
		// The account is saved before logging in with the same name and password; idle() then runs
		// whatever the login posted to the main looper.
		AVUser user = new AVUser();
		user.setUsername("u" + userId);
		user.setPassword("secret1");
		user.put("UserID", userId);
		user.put("GroupID", "g1");
		user.put("tb", "");
		user.save();
		// The callback is empty, so the login result is never checked here.
		AVUser.logInInBackground("u" + userId, "secret1", new LogInCallback<AVUser>() {
			@Override
			public void done(AVUser avUser, AVException e) {
			}
		});
		idle();
	}

	static void row(AVObject o, String... kv) throws AVException {
		// kv alternates keys and values; an odd count makes kv[i + 1] throw
		// ArrayIndexOutOfBoundsException before anything is saved.
		for (int i = 0; i < kv.length; i += 2) {
			o.put(kv[i], kv[i + 1]);
		}
		o.save();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A list's own adapter, without the header and footer wrapper. */
	static ListAdapter items(View list) {
		ListAdapter a = ((ListView) list).getAdapter();
		// A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter;
		// unwrapping it keeps positions aligned with the data items.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static void idle() {
		// Runs every task currently queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap over half a second after the last one (the list ignores fast repeats), then what it posted. */
	static void tap(View v) throws InterruptedException {
		Thread.sleep(510);
		v.performClick();
		idle();
	}

	/** Waits for the app's worker threads and the hub, running what they post, until ok holds. */
	static void waitUntil(Callable<Boolean> ok) throws Exception {
		// Checks up to 200 times, 25 ms apart, so it gives up after about five seconds plus idle
		// time. The final assertTrue calls ok once more, so a late success still passes and a
		// timeout fails the test.
		for (int i = 0; i < 200 && !ok.call(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue(ok.call());
	}

	/** Another viewer of a room on the stand-in server's hub; it records the events it receives. */
	static class Viewer {
		/**
		 * Filled by the poll thread and read from the test thread; LinkedBlockingQueue allows that
		 * without extra locking.
		 */
		final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
		final String hub;
		final String id;

		Viewer(String base, String room) throws Exception {
			hub = base + "/r/";
			// The id from the connect reply names this connection in every later send, poll and
			// abort.
			id = new JSONObject(post("connect", "")).getString("id");
			// A hub message carries the method name under M and its argument array under A; the
			// room JSON is sent as a string inside that array.
			post("send?id=" + id, new JSONObject().put("M", "UserConnected")
					.put("A", new JSONArray().put(new JSONObject().put("ZbdtId", room).toString())).toString());
			// Polls in a loop and queues the M name of each returned message; any exception ends
			// the loop silently.
			Thread t = new Thread(() -> {
				try {
					while (true) {
						JSONArray a = new JSONArray(post("poll?id=" + id, ""));
						for (int i = 0; i < a.length(); i++) {
							events.add(a.getJSONObject(i).getString("M"));
						}
					}
				} catch (Exception ignored) {
				}
			});
			// As a daemon, the poll thread does not keep the JVM alive after the tests finish.
			t.setDaemon(true);
			t.start();
		}

		void leave() throws Exception {
			post("abort?id=" + id, "");
		}

		String post(String op, String body) throws Exception {
			// Every request is a POST with a body, even an empty one, and the whole reply is read
			// as UTF-8.
			HttpURLConnection c = (HttpURLConnection) new URL(hub + op).openConnection();
			c.setDoOutput(true);
			try (OutputStream os = c.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, and the loop stops on any count that
				// is not positive.
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
