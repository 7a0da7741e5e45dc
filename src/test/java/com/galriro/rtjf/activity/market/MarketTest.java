/*
 * Covers the market screens under Robolectric: the quote list on MainActivity's market tab,
 * MarketDetailActivity with its time-line and candle charts, and MarketDetailAlertActivity with
 * alarms kept through AVservicePriceAlarm. Data comes from the local TestServer. Some cases hand
 * protobuf replies straight to the detail's dynaHandler and klineHandler through reply(). Prices
 * in replies are integers scaled by 100000, so 51050000 reads as 510.50. Helpers come from
 * HomeTest, and detailIntent() gives every detail case the same instrument and trading window.
 */
package com.galriro.rtjf.activity.market;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galriro.rtjf.activity.home.HomeTest.startedSince;
import static com.galriro.rtjf.activity.home.HomeTest.text;
import static com.galriro.rtjf.activity.home.HomeTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVOSCloud;
import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.common.interfaces.AVservicePriceAlarm;
import com.galriro.rtjf.common.model.PriceAlarm;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.Nwbc;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.protobuf.MessageLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Market jobs 18-20: the quote list, the instrument detail with its charts, the price alert. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	@Before
	public void setUp() {
		// Each case starts the server and clears the leancloud.data property before initializing
		// the cloud SDK, ahead of building any screen.
		TestServer.start();
		System.clearProperty("leancloud.data");
		AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "t", "t");
	}

	/**
	 * Dates are yyyyMMdd integers and times are HHmmss integers, so 90000 is 09:00:00 and 150000
	 * is 15:00:00; the time-line's minute labels span this window.
	 */
	static Intent detailIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), MarketDetailActivity.class).putExtra("stock_code", "CL10")
				.putExtra("stock_name", "原油").putExtra("StartDate", 20261211).putExtra("StartTime", 90000)
				.putExtra("EndDate", 20261211).putExtra("EndTime", 150000);
	}

	/** A server reply as the detail's handlers get it. */
	static Message reply(Handler handler, int what, MessageLite resp) {
		// respData carries the serialized protobuf, and what is the code the handler branches on:
		// 1 for a quote snapshot and 3 for kline bars in these cases.
		Bundle data = new Bundle();
		data.putByteArray("respData", resp.toByteArray());
		// Message.obtain sets the target, so the message works both with a direct handleMessage
		// call and with sendToTarget, which queues it on the handler's looper.
		Message msg = Message.obtain(handler, what);
		msg.setData(data);
		return msg;
	}

	@Test
	public void marketListShowsQuotesAndOpensTheDetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_market).performClick();
		// Idling the main looper lets the tab switch finish before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.market_main_listView);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		// The list has header views, so rows are read from the wrapped adapter; waiting on row 2's
		// price means the quotes have arrived, not just the names.
		android.widget.BaseAdapter rows = (android.widget.BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitUntil(() -> rows.getCount() > 2 && text(rows.getView(2, null, list).findViewById(R.id.market_main_list_item_text2)).length() > 0);
		int red = main.getResources().getColor(R.color.live_item_text_frag_number_color2);
		int green = main.getResources().getColor(R.color.live_item_text_frag_number_color);
		// Copper's previous close is 48720.00 (4872000000 scaled), and 48600.00 against it is
		// -0.25%, so only row 1 is falling and green while crude and silver are red; the price
		// text and the change badge share the color.
		String[][] expected = {{"原油", "510.50", "+0.47%"}, {"铜", "48600.00", "-0.25%"}, {"白银", "4021.00", "+0.58%"}};
		for (int i = 0; i < 3; i++) {
			View row = rows.getView(i, null, list);
			TextView price = (TextView) row.findViewById(R.id.market_main_list_item_text2);
			TextView change = (TextView) row.findViewById(R.id.market_main_list_item_text3);
			assertEquals(expected[i][0], text(row.findViewById(R.id.market_main_list_item_text1)));
			assertEquals(expected[i][1], text(price));
			assertEquals(expected[i][2], text(change));
			assertEquals(i == 1 ? green : red, price.getCurrentTextColor());
			assertEquals(i == 1 ? green : red, ((ColorDrawable) change.getBackground()).getColor());
		}
		// Clicking a row starts the detail with that instrument's code, name, scaled previous
		// close and session start.
		rows.getView(1, null, list).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("CU1", detail.getStringExtra("stock_code"));
		assertEquals("铜", detail.getStringExtra("stock_name"));
		assertEquals(4872000000L, detail.getLongExtra("ZuoShou", 0));
		assertEquals(90000, detail.getIntExtra("StartTime", 0));
	}

	@Test
	public void detailShowsQuoteTimelineAndEveryKlinePeriod() throws Exception {
		MarketDetailActivity a = Robolectric.buildActivity(MarketDetailActivity.class, detailIntent()).setup().get();
		LineChart timeline = (LineChart) a.findViewById(R.id.timeline);
		CandleStickChart kline = (CandleStickChart) a.findViewById(R.id.kline);
		// Only the time-line shows at first; the candle chart stays invisible until a period is
		// picked.
		assertEquals(View.INVISIBLE, kline.getVisibility());
		// The test data has three quote points, and the header is checked once the first data set
		// holds all of them.
		waitUntil(() -> timeline.getData() != null && ((LineDataSet) timeline.getData().getDataSets().get(0)).getYVals().size() == 3);
		// 510.50 against the previous close of 508.10 is +2.40, or +0.47%, and a rising quote
		// paints relative2 red.
		String[] header = {"510.50", "+2.40", "+0.47%", "509.00", "508.10", "511.20", "507.60", "12/11   09:30:00", "结算期"};
		int[] ids = {R.id.market_main_one_detail_number1, R.id.market_main_one_detail_dot1, R.id.market_main_one_detail_dot2,
				R.id.market_main_one_detail_jk, R.id.market_main_one_detail_zs, R.id.market_main_one_detail_zg,
				R.id.market_main_one_detail_zd, R.id.market_main_one_detail_jsrq, R.id.market_main_one_detail_jsq};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(header[i], text(a.findViewById(ids[i])));
		}
		assertEquals(a.getResources().getColor(R.color.home_top_item_red),
				((ColorDrawable) a.findViewById(R.id.relative2).getBackground()).getColor());
		List<String> minutes = timeline.getData().getXVals();
		// There is one label per minute from 09:00 to 15:00 inclusive: 6 × 60 + 1 = 361.
		assertEquals(361, minutes.size());
		assertEquals("09:00", minutes.get(0));
		assertEquals("15:00", minutes.get(360));
		// a later snapshot with a new high of 515 widens the range around the close of 508.10
		a.dynaHandler.handleMessage(reply(a.dynaHandler, 1, Nwbc.DynaResponse.newBuilder().addData(Nwbc.DynaData.newBuilder()
				.setZuiXinJia(51050000).setZuoShou(50810000).setZuiGaoJia(51500000).setZuiDiJia(50760000)).build()));
		// The top sits 20% beyond the largest distance from the close: 515 − 508.10 = 6.9, and 6.9
		// × 1.2 = 8.28, which gives 516.38.
		assertEquals(508.1 + 6.9 * 1.2, timeline.getAxisLeft().getAxisMaxValue(), 0.01);

		// radio1 shows daily candles (two days in the data) and hides the time-line; radio2 picks
		// a period with no test bars and leaves an empty chart.
		a.findViewById(R.id.live_item_text_frag_radio1).performClick();
		waitUntil(() -> kline.getData() != null);
		assertEquals(View.VISIBLE, kline.getVisibility());
		assertEquals(View.INVISIBLE, timeline.getVisibility());
		assertEquals(Arrays.asList("12/09", "12/10"), kline.getData().getXVals());
		a.findViewById(R.id.live_item_text_frag_radio2).performClick();
		waitUntil(() -> kline.getData().getXValCount() == 0);

		// The items are visited out of id order so the loop ends on 5 minutes; each pick shows a
		// toast, relabels radio4, and must swap in a new CandleData object.
		int[] items = {R.id.market_main_one_detail_time0, R.id.market_main_one_detail_time1, R.id.market_main_one_detail_time2,
				R.id.market_main_one_detail_time4, R.id.market_main_one_detail_time3};
		String[] periods = {"60", "30", "15", "1", "5"};
		for (int i = 0; i < items.length; i++) {
			CandleData before = kline.getData();
			a.findViewById(R.id.live_item_text_frag_radio4).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(items[i]).performClick();
			assertEquals("这是" + periods[i] + "分钟线", ShadowToast.getTextOfLatestToast());
			assertEquals(periods[i] + "分钟", text(a.findViewById(R.id.live_item_text_frag_radio4)));
			waitUntil(() -> kline.getData() != before);
		}
		// only 5-minute bars are in the test data: history first, then today's bars
		assertEquals(Arrays.asList("14:55", "09:05", "09:10"), kline.getData().getXVals());
		// a 5-minute history whose today's bars never come (none for XX) leaves nothing for the next load
		Message history = reply(a.klineHandler, 3, Nwbc.KlineResponse.newBuilder().addData(Nwbc.KlineList.newBuilder()
				.addData(Nwbc.KlineData.newBuilder().setShiJian(1765000000L).setShouPanJia(100000))).build());
		history.getData().putString("goodsCode", "XX");
		// The handler runs synchronously here, so the chart it leaves is captured on the next
		// line.
		a.klineHandler.handleMessage(history);
		CandleData minutes5 = kline.getData();
		// Switching to daily must still replace the chart with only daily bars, even though that
		// 5-minute history was never completed.
		a.findViewById(R.id.live_item_text_frag_radio1).performClick();
		waitUntil(() -> kline.getData() != minutes5);
		assertEquals(Arrays.asList("12/09", "12/10"), kline.getData().getXVals());

		// bottom_left opens the alert screen with the latest price as a string, 510.5, without the
		// trailing zero.
		a.findViewById(R.id.market_main_one_detail_bottom_left).performClick();
		Intent alert = shadowOf(a).getNextStartedActivity();
		assertEquals(MarketDetailAlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("510.5", alert.getStringExtra("StorePrice"));
		// The buy button only shows a toast.
		a.findViewById(R.id.market_main_one_detail_buy).performClick();
		assertEquals("请下载西北交易APP!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheDetailEndsItsPolling() throws Exception {
		// Threads that were alive before the activity are recorded so that the ones it starts can
		// be told apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MarketDetailActivity> c = Robolectric.buildActivity(MarketDetailActivity.class, detailIntent()).setup();
		LineChart timeline = (LineChart) c.get().findViewById(R.id.timeline);
		waitUntil(() -> timeline.getData() != null && ((LineDataSet) timeline.getData().getDataSets().get(0)).getYVals().size() == 3);
		List<Thread> polls = startedSince(before, "MarketDetailActivity$");
		assertEquals(2, polls.size()); // the quote and the minute polling
		c.pause().stop().destroy();
		for (Thread t : polls) {
			// After destroy, each interrupted poll must end within the 6-second join, or the
			// assertion fails.
			t.interrupt(); // ends its sleep
			t.join(6000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void movingAveragesNeedFiveTenAndFifteenBars() throws Exception {
		MarketDetailActivity a = Robolectric.buildActivity(MarketDetailActivity.class, detailIntent()).setup().get();
		CandleStickChart kline = (CandleStickChart) a.findViewById(R.id.kline);
		a.findViewById(R.id.live_item_text_frag_radio1).performClick();
		waitUntil(() -> kline.getData() != null);
		Nwbc.KlineList.Builder bars = Nwbc.KlineList.newBuilder();
		// There are 16 daily bars priced at i units (i × 100000) for i = 1..16; the last has a
		// zero close and is dropped, which leaves 15 candles.
		for (int i = 1; i <= 16; i++) {
			long p = i * 100000L;
			bars.addData(Nwbc.KlineData.newBuilder().setShiJian(1765000000L + i * 86400L)
					.setKaiPanJia(p).setZuiGaoJia(p).setZuiDiJia(p).setShouPanJia(i == 16 ? 0 : p));
		}
		// sendToTarget queues the reply on the handler's looper, so the chart is polled until it
		// holds the 15 candles.
		reply(a.klineHandler, 3, Nwbc.KlineResponse.newBuilder().addData(bars).build()).sendToTarget();
		waitUntil(() -> kline.getData().getXValCount() == 15);
		List<CandleEntry> entries = ((CandleDataSet) kline.getData().getDataSets().get(0)).getYVals();
		// Each entry's data begins with MA5, MA10 and MA15, with -1 where there are too few bars.
		// Entry 4 has MA5 = (1+…+5)/5 = 3. Entry 9 has MA5 = (6+…+10)/5 = 8 and MA10 = 55/10 =
		// 5.5. Entry 14 has 13, 10.5 and 120/15 = 8.
		assertArrayEquals(new float[] {-1, -1, -1}, Arrays.copyOf((float[]) entries.get(3).getData(), 3), 0);
		assertArrayEquals(new float[] {3, -1, -1}, Arrays.copyOf((float[]) entries.get(4).getData(), 3), 0.001f);
		assertArrayEquals(new float[] {8, 5.5f, -1}, Arrays.copyOf((float[]) entries.get(9).getData(), 3), 0.001f);
		assertArrayEquals(new float[] {13, 10.5f, 8}, Arrays.copyOf((float[]) entries.get(14).getData(), 3), 0.001f);
		// Before any tap, the MA labels read N/A.
		assertEquals("MA5:N/A", text(a.findViewById(R.id.kline_textview_ma5)));
		float x = kline.getWidth() * 14.5f / 15; // a tap on the newest candle shows its averages
		// A down and an up at the same spot make a tap; x = width × 14.5 / 15 lands in the middle
		// of the fifteenth of 15 equal slots.
		kline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		kline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
		assertEquals("MA5:13.00", text(a.findViewById(R.id.kline_textview_ma5)));
		assertEquals(" MA10:10.50", text(a.findViewById(R.id.kline_textview_ma10)));
		assertEquals(" MA15:8.00", text(a.findViewById(R.id.kline_textview_ma15)));
	}

	@Test
	public void priceAlertLoadsTogglesAndSavesThresholds() throws Exception {
		// the push client id that the push service hands the app keys the alarms
		waitUntil(() -> Utils.getValue(RuntimeEnvironment.getApplication(), "getui_cid").length() > 0);
		String cid = Utils.getValue(RuntimeEnvironment.getApplication(), "getui_cid");
		// Seeds an alarm for CL10 with up 520 switched on and down 500 switched off, which the
		// screen must load into its fields and switches.
		AVservicePriceAlarm.createOrUpdateTodo(null, cid, "CL10", 520.0, true, 500.0, false, null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailAlertActivity.class)
				.putExtra("StoreCode", "CL10").putExtra("StoreName", "原油").putExtra("StorePrice", "510.5");
		MarketDetailAlertActivity a = Robolectric.buildActivity(MarketDetailAlertActivity.class, intent).setup().get();
		EditText up = (EditText) a.findViewById(R.id.market_main_alert_edit1);
		EditText down = (EditText) a.findViewById(R.id.market_main_alert_edit2);
		ImageView upSwitch = (ImageView) a.findViewById(R.id.market_main_alert_switch1);
		ImageView downSwitch = (ImageView) a.findViewById(R.id.market_main_alert_switch2);
		waitUntil(() -> "520.0".equals(up.getText().toString()));
		assertEquals("500.0", down.getText().toString());
		assertEquals("商品：原油", text(a.findViewById(R.id.market_main_alert_name)));
		assertEquals("代码：CL10", text(a.findViewById(R.id.market_main_alert_number)));
		// The price extra 510.5 is shown with two decimals.
		assertEquals("单价：510.50", text(a.findViewById(R.id.market_main_alert_price)));
		assertEquals(R.mipmap.btn_true, shadowOf(upSwitch.getDrawable()).getCreatedFromResId());
		assertEquals(R.mipmap.btn_false, shadowOf(downSwitch.getDrawable()).getCreatedFromResId());

		// Each switch flips its image and writes price_up_push or price_down_push straight away,
		// before anything is saved.
		upSwitch.performClick();
		downSwitch.performClick();
		assertEquals(R.mipmap.btn_false, shadowOf(upSwitch.getDrawable()).getCreatedFromResId());
		assertEquals(R.mipmap.btn_true, shadowOf(downSwitch.getDrawable()).getCreatedFromResId());
		assertFalse(Utils.getBooleanValue(a, "price_up_push"));
		assertTrue(Utils.getBooleanValue(a, "price_down_push"));

		// An empty field blocks saving with a toast and keeps the screen open.
		down.setText("");
		a.findViewById(R.id.market_main_alert_saveBtn).performClick();
		assertEquals("请完成设置后提交保存!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		down.setText("-"); // the phone keypad's symbols are no price
		// The toast record is cleared so the second toast is proven to be new rather than left
		// over.
		ShadowToast.reset();
		a.findViewById(R.id.market_main_alert_saveBtn).performClick();
		assertEquals("请完成设置后提交保存!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		up.setText("530");
		down.setText("495.5");
		// Valid thresholds save and finish with RESULT_OK and a success flag; the stored alarm is
		// updated in place, so exactly one row remains for this cid and code, holding the flipped
		// switches.
		a.findViewById(R.id.market_main_alert_saveBtn).performClick();
		waitUntil(a::isFinishing);
		assertEquals("成功设置行情预警！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("PriceAlarm_success", false));
		List<PriceAlarm> saved = AVservicePriceAlarm.findTodos(cid, "CL10");
		assertEquals(1, saved.size());
		assertEquals(530.0, saved.get(0).getUppriceKey(), 0);
		assertEquals(495.5, saved.get(0).getDownpriceKey(), 0);
		assertFalse(saved.get(0).getUpstatusKey());
		assertTrue(saved.get(0).getDownstatusKey());
	}
}
