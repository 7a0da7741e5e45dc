/*
 * Exercises XListView pull to refresh and load more with synthetic one-step drags, counting
 * listener calls. A 10 pixel pull does nothing, while a 300 pixel pull refreshes once. A second
 * pull made while refreshing adds no call until stopRefresh. stopRefresh called on a worker thread
 * changes the header hint only after the main looper idles. Load more fires only after
 * setPullLoadEnable(true), and again after stopLoadMore.
 */
package com.galriro.rtjf.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galriro.rtjf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	/**
	 * Incremented by the listener, so each test reads how many times it fired.
	 */
	private int refreshes, loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
	}

	/**
	 * Each drag is a down, one move and an up at the same timestamp, so it moves the whole
	 * distance in one step.
	 */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void pullDownRefreshesOnceUntilStoppedFromAnyThread() throws Exception {
		drag(100, 110);
		assertEquals(0, refreshes);
		drag(100, 400);
		// This pull comes while the first refresh is still running, so the count stays at 1.
		drag(100, 400);
		assertEquals(1, refreshes);
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint);
		Thread worker = new Thread(new Runnable() {
			public void run() {
				list.stopRefresh();
			}
		});
		worker.start();
		worker.join();
		// Right after the worker ends the hint has not changed, because the change waits on the
		// main looper.
		assertEquals("正在加载...", hint.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下拉刷新", hint.getText().toString());
		// Once refreshing has stopped, a new pull fires again.
		drag(100, 400);
		assertEquals(2, refreshes);
	}

	@Test
	public void loadMoreOnlyWhenEnabled() {
		drag(400, 100);
		assertEquals(0, loads);
		list.setPullLoadEnable(true);
		drag(400, 100);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(1, loads);
		list.stopLoadMore();
		// After stopLoadMore, another click on the footer loads again.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(2, loads);
	}
}
