/*
 * Shows the live detail screen for one quote code. DynaThread polls a price snapshot every five
 * seconds and posts the raw protobuf bytes to dynaHandler on the main thread, which fills the
 * price fields. The first time yesterday's close (zs) is positive, dynaHandler builds the intraday
 * line chart and the candle chart and starts MinListThread, which appends minute points through
 * minListHandler. The radio buttons and the minute popup switch between the line chart and candle
 * charts of several periods: loadKlineData fetches history, and for minute periods klineHandler
 * chains a today request and merges both before drawing. Both pollers stop once onDestroy clears
 * dynaThreadRunFlag.
 */
package com.galriro.rtjf.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.Nwbc;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers itself as the radio-group change listener and as the click listener for the back,
 * alert, buy, popup and minute-period views, so both callbacks switch on view ids.
 */
public class MarketDetailActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private RadioGroup live_item_text_radioGroup;
	private RadioButton live_item_text_frag_radio0, live_item_text_frag_radio1, live_item_text_frag_radio2,
			live_item_text_frag_radio3, live_item_text_frag_radio4;
	private ImageView back, market_main_one_detail_bottom_left;
	private TextView market_main_one_detail_number1, market_main_one_detail_dot1, market_main_one_detail_dot2,
			market_main_one_detail_jsrq, market_main_one_detail_jk, market_main_one_detail_zs, market_main_one_detail_zg,
			market_main_one_detail_zd, market_main_one_detail_time0, market_main_one_detail_time1,
			market_main_one_detail_time2, market_main_one_detail_time3, market_main_one_detail_time4,
			market_main_one_detail_center, market_main_one_detail_buy, market_main_one_detail_jsq;
	private RelativeLayout live_item_text_fragKline, relative2;

	private View customView;
	private LayoutInflater inflater;
	private PopupWindow popupwindow;
	private CandleStickChart klineChart;
	private LinearLayout klineLL;
	private LineChart timelineChart;
	private volatile List<Nwbc.IndexData> liveList;
	// 商品代码 从首页传过来的
	private String stock_code;
	// 涨跌额
	private double zf;
	// 涨跌幅度
	private double zfcent;
	// 开盘价
	private double jk;
	// 昨收
	private double zs;
	// 最高价
	private double zgj;
	// 最低价
	private double zdj;
	// 最新价
	private double zxj;
	/**
	 * Every raw integer price from the server is divided by this before display, e.g. a raw
	 * 1234500 becomes 12.345.
	 */
	public static float DIV_NUM = 100000;
	/**
	 * Period code of the most recent candle request. klineHandler treats values below 10 (1 to 5)
	 * as minute periods that need today's data appended, and 11, 13 and 14 as day, week and month.
	 */
	private static int KlineType = 0;

	private String ZuoShou;
	/**
	 * StartDate/EndDate are yyyyMMdd integers and StartTime/EndTime are HHmmss integers with no
	 * leading zero, e.g. 60000 means 06:00:00; the intent defaults apply when an extra is absent.
	 */
	private int StartDate;
	private int StartTime;
	private int EndDate;
	private int EndTime;
	// 商品名称 首页的传过来的
	private String stock_name;

	private SystemBarTintManager tintManager;

	// get data thread control
	private Boolean minListThreadRunFlag = false;
	/**
	 * Volatile because onDestroy writes it on the main thread while DynaThread and MinListThread
	 * read it in their loops.
	 */
	private volatile Boolean dynaThreadRunFlag = true;

	private Thread mDynaThread;

	private OkHttpClient client;

	// request type control
	private int DYNA_REFRESH = 1;
	private int MIN_LIST = 2;
	private int KLINE_LIST = 3;
	private int TODAY_KLINE_LIST = 4;

	// k line data
	public int KLINE_NUMBER = 40;
	public int MA120_NUMBER = 120;
	
	//均线设置
	private TextView tv_ma5;
	private TextView tv_ma10;
	private TextView tv_ma15;

	/**
	 * One HH:mm label per minute of the session, built once by initTimelineDataX; the two entry
	 * lists use the same minute positions as x indexes and are appended by minListHandler.
	 */
	ArrayList<String> xValsTimeline = new ArrayList<>();
	ArrayList<Entry> yValsTimelineChengJiaoJia = new ArrayList<>();
	ArrayList<Entry> yValsTimelineJunJia = new ArrayList<>();

	/**
	 * Candles and labels the chart currently shows; klineHandler replaces both together once a
	 * response set is complete.
	 */
	ArrayList<CandleEntry> yValsKline = new ArrayList<>();
	ArrayList<String> xValsKline = new ArrayList<>();

	// k line data, temp store
	ArrayList<CandleEntry> yValsKlineTmp = new ArrayList<>();
	ArrayList<String> xValsKlineTmp = new ArrayList<>();

	/**
	 * The client must exist before initView runs, because initView starts DynaThread, which uses
	 * it at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_main_one_detail);
		// 状态栏着色
		initWindow();
		client = new OkHttpClient();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MarketDetailActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MarketDetailActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Clearing the flag lets both poll loops leave after their current request or sleep; the
	 * threads are not interrupted, so they can run up to one more cycle after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		// 停止行情与分时轮询线程
		dynaThreadRunFlag = false;
		super.onDestroy();
	}

	/**
	 * Reads the intent extras, binds the views, starts the snapshot poller, registers the
	 * listeners and sets the trading-state label. Chart setup waits for the first snapshot in
	 * dynaHandler.
	 */
	private void initView() {
		Intent intent_get = getIntent();
		// 接受从首页传过来的代码
		stock_code = intent_get.getStringExtra("stock_code");
		// 接受从首页传过来的昨收价
		ZuoShou = String.valueOf(intent_get.getStringExtra("ZuoShou"));
		// 接收从首页传来的开始日期
		StartDate = intent_get.getIntExtra("StartDate", 20160512);
		// 接收从首页传来的开始时间
		StartTime = intent_get.getIntExtra("StartTime", 60000);
		// 接收从首页传来的结束日期
		EndDate = intent_get.getIntExtra("EndDate", 20160513);
		// 接收从首页传来的结束时间
		EndTime = intent_get.getIntExtra("EndTime", 35959);

		// 接受从首页传过来的商品名称
		stock_name = intent_get.getStringExtra("stock_name");

		// 绑定
		relative2 = (RelativeLayout) findViewById(R.id.relative2);
		klineLL = (LinearLayout) findViewById(R.id.klineLL);

		// 商品名称 绑定
		market_main_one_detail_center = (TextView) findViewById(R.id.market_main_one_detail_center);
		market_main_one_detail_center.setText(stock_name);
		// 最新价格
		market_main_one_detail_number1 = (TextView) findViewById(R.id.market_main_one_detail_number1);
		// 涨跌额
		market_main_one_detail_dot1 = (TextView) findViewById(R.id.market_main_one_detail_dot1);
		// 涨跌幅度
		market_main_one_detail_dot2 = (TextView) findViewById(R.id.market_main_one_detail_dot2);
		// 结算期限
		market_main_one_detail_jsrq = (TextView) findViewById(R.id.market_main_one_detail_jsrq);
		// 开盘
		market_main_one_detail_jk = (TextView) findViewById(R.id.market_main_one_detail_jk);
		// 昨收
		market_main_one_detail_zs = (TextView) findViewById(R.id.market_main_one_detail_zs);
		// 最高
		market_main_one_detail_zg = (TextView) findViewById(R.id.market_main_one_detail_zg);
		// 最低
		market_main_one_detail_zd = (TextView) findViewById(R.id.market_main_one_detail_zd);
		// 前往交易
		market_main_one_detail_buy = (TextView) findViewById(R.id.market_main_one_detail_buy);
		// 周期
		live_item_text_radioGroup = (RadioGroup) findViewById(R.id.live_item_text_radioGroup);
		live_item_text_frag_radio0 = (RadioButton) findViewById(R.id.live_item_text_frag_radio0);
		live_item_text_frag_radio1 = (RadioButton) findViewById(R.id.live_item_text_frag_radio1);
		live_item_text_frag_radio2 = (RadioButton) findViewById(R.id.live_item_text_frag_radio2);
		live_item_text_frag_radio3 = (RadioButton) findViewById(R.id.live_item_text_frag_radio3);
		live_item_text_frag_radio4 = (RadioButton) findViewById(R.id.live_item_text_frag_radio4);
		// 结算期
		market_main_one_detail_jsq = (TextView) findViewById(R.id.market_main_one_detail_jsq);
		// 返回
		back = (ImageView) findViewById(R.id.back);
		// 预警
		market_main_one_detail_bottom_left = (ImageView) findViewById(R.id.market_main_one_detail_bottom_left);

		// 分钟线弹出框初始化
		inflater = getLayoutInflater();
		customView = inflater.inflate(R.layout.dialog_market_main_one_detail, null, false);
		// 60分钟线
		market_main_one_detail_time0 = (TextView) customView.findViewById(R.id.market_main_one_detail_time0);
		// 30分钟线
		market_main_one_detail_time1 = (TextView) customView.findViewById(R.id.market_main_one_detail_time1);
		// 15分钟线
		market_main_one_detail_time2 = (TextView) customView.findViewById(R.id.market_main_one_detail_time2);
		// 5分钟线
		market_main_one_detail_time3 = (TextView) customView.findViewById(R.id.market_main_one_detail_time3);
		// 1分钟线
		market_main_one_detail_time4 = (TextView) customView.findViewById(R.id.market_main_one_detail_time4);

		klineChart = (CandleStickChart) findViewById(R.id.kline);
		
		tv_ma5 = (TextView)findViewById(R.id.kline_textview_ma5);
		tv_ma10 = (TextView)findViewById(R.id.kline_textview_ma10);
		tv_ma15 = (TextView)findViewById(R.id.kline_textview_ma15);
		timelineChart = (LineChart) findViewById(R.id.timeline);
		timelineChart.setNoDataText("努力加载数据中...");

		// Messages from this thread reach dynaHandler on the main looper, so the first one is
		// processed only after onCreate has returned and every view below is bound.
		mDynaThread = new Thread(new DynaThread());
		mDynaThread.start();

		// 监听
		back.setOnClickListener(this);
		market_main_one_detail_bottom_left.setOnClickListener(this);
		live_item_text_radioGroup.setOnCheckedChangeListener(this);
		market_main_one_detail_time0.setOnClickListener(this);
		market_main_one_detail_time1.setOnClickListener(this);
		market_main_one_detail_time2.setOnClickListener(this);
		market_main_one_detail_time3.setOnClickListener(this);
		market_main_one_detail_time4.setOnClickListener(this);
		// The minute button also gets a click listener, because onCheckedChanged has no case for
		// it, and tapping an already checked radio button fires no change, so the popup must open
		// from onClick.
		live_item_text_frag_radio4.setOnClickListener(this);
		market_main_one_detail_buy.setOnClickListener(this);
		// 判断当前时间是否处于结算期
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String nowTime = df.format(new Date());
		if (Long.parseLong(nowTime) > EndDate * 1000000L + EndTime) {
			market_main_one_detail_jsq.setText("结算期");
		} else {
			market_main_one_detail_jsq.setText("交易中");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// 分时
		case R.id.live_item_text_frag_radio0:
			timelineChart.setVisibility(View.VISIBLE);
			klineChart.setVisibility(View.INVISIBLE);
			klineLL.setVisibility(View.INVISIBLE);
			break;
		// 日k
		case R.id.live_item_text_frag_radio1:
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			loadKlineData(stock_code, 11, 1);
			break;
		// 周k
		case R.id.live_item_text_frag_radio2:
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			loadKlineData(stock_code, 13, 1);
			break;
		// 月k
		case R.id.live_item_text_frag_radio3:
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			loadKlineData(stock_code, 14, 1);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			Utils.finish(this);
			break;
		// 60分钟
		case R.id.market_main_one_detail_time0:
			loadKlineData(stock_code, 5, 1);
			timelineChart.setVisibility(View.INVISIBLE);
			Utils.showShortToast(getApplicationContext(), "这是60分钟线");
			live_item_text_frag_radio4.setText("60分钟");
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			popupwindow.dismiss();
			// Clearing the field makes the next tap on the minute button build a fresh popup
			// through initmPopupWindowView.
			popupwindow = null;
			break;
		// 30分钟
		case R.id.market_main_one_detail_time1:
			loadKlineData(stock_code, 4, 1);
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			Utils.showShortToast(getApplicationContext(), "这是30分钟线");
			live_item_text_frag_radio4.setText("30分钟");
			popupwindow.dismiss();
			popupwindow = null;
			break;
		// 15分钟
		case R.id.market_main_one_detail_time2:
			loadKlineData(stock_code, 3, 1);
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			Utils.showShortToast(getApplicationContext(), "这是15分钟线");
			live_item_text_frag_radio4.setText("15分钟");
			popupwindow.dismiss();
			popupwindow = null;
			break;
		// 5分钟
		case R.id.market_main_one_detail_time3:
			loadKlineData(stock_code, 2, 1);
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			Utils.showShortToast(getApplicationContext(), "这是5分钟线");
			live_item_text_frag_radio4.setText("5分钟");
			popupwindow.dismiss();
			popupwindow = null;
			break;
		// 1分钟
		case R.id.market_main_one_detail_time4:
			loadKlineData(stock_code, 1, 1);
			timelineChart.setVisibility(View.INVISIBLE);
			klineChart.setVisibility(View.VISIBLE);
			klineLL.setVisibility(View.VISIBLE);
			Utils.showShortToast(getApplicationContext(), "这是1分钟线");
			live_item_text_frag_radio4.setText("1分钟");
			popupwindow.dismiss();
			popupwindow = null;
			break;
		// 分钟线
		case R.id.live_item_text_frag_radio4:
			// A second tap while the popup shows only closes it; otherwise a new popup is built
			// and anchored below the minute button.
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
				return;
			} else {
				initmPopupWindowView();
				popupwindow.showAsDropDown(live_item_text_frag_radio4, 0, 0);
			}
			break;
		// 预警
		case R.id.market_main_one_detail_bottom_left:
			// The alert screen receives code, name and latest price as strings; zxj stays 0.0
			// until the first snapshot has been handled.
			Intent intent_into = new Intent(this, MarketDetailAlertActivity.class);
			intent_into.putExtra("StoreCode", String.valueOf(stock_code));
			intent_into.putExtra("StoreName", String.valueOf(stock_name));
			intent_into.putExtra("StorePrice", String.valueOf(zxj));
			startActivity(intent_into);
			break;
		// 前往交易
		case R.id.market_main_one_detail_buy:
			// The package manager returns null when the named package is not installed or has no
			// launcher entry, which leads to the toast below.
			Intent intent = getPackageManager().getLaunchIntentForPackage("com.muchinfo.xbdz");
			if (intent != null) {
				// 可以打开
				startActivity(intent);
			} else {
				Utils.showLongToast(getApplicationContext(), "请下载西北交易APP!");

			}

			break;
		}
	}

	/**
	 * 分钟线弹窗
	 */
	private void initmPopupWindowView() {

		// A new PopupWindow wraps the same customView on each call, so the item listeners set in
		// initView carry over. The last argument makes it focusable, so a tap outside or the back
		// key closes it.
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupwindow.setAnimationStyle(R.style.transparent_dialog);
		// The touch listener closes and forgets the popup, and returns false so the event is not
		// consumed and the touched view still gets it.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * Records the period code in KlineType before the request, because klineHandler reads it when
	 * the reply arrives. Unknown codes keep the "1day" default. The request asks for up to 1000
	 * candles from start=-1.
	 */
	private void loadKlineData(String goodsCode, int type, int directon) {
		KlineType = type;
		String period = "1day";
		switch (type) {
		case 11:
			period = "1day";
			break;
		case 13:
			period = "week";
			break;
		case 14:
			period = "month";
			break;
		case 5:
			period = "60min";
			break;
		case 1:
			period = "1min";
			break;
		case 2:
			period = "5min";
			break;
		case 3:
			period = "15min";
			break;
		case 4:
			period = "30min";
			break;
		}
		int count = 1000;
		String url = HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/kline?output=pb&start=-1&obj=NWBC" + goodsCode
				+ "&count=" + count + "&period=" + period;
		
		Request request = new Request.Builder().url(url).build();
		Log.d("KLINE", "get history kine: " + url);
		// OkHttp runs these callbacks on its own thread, so the body is read there and only the
		// bytes and the goods code are handed to klineHandler; parsing and chart work happen on
		// the main thread. A failure is only logged and the chart keeps its previous candles.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("KLINE", "get history kline error " + e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Log.d("KLINE", "get history kine had resp");
				Bundle bundle = new Bundle();
				bundle.putByteArray("respData", response.body().bytes());
				// The code travels with the message so that, for minute periods, klineHandler can
				// chain the today request for the same goods.
				bundle.putString("goodsCode", goodsCode);

				Message message = new Message();
				message.what = KLINE_LIST;
				message.setData(bundle);
				klineHandler.sendMessage(message);
			}
		});
	}

	/**
	 * Called only from klineHandler after minute-period history has been staged. It fetches
	 * today's candles from start=0 with a count of 10000, and replies with TODAY_KLINE_LIST so the
	 * handler appends them to the staged history.
	 */
	private void loadTodayKlineData(String goodsCode, int type, int directon) {
		String period = "min";
		switch (type) {
		case 5:
			period = "60min";
			break;
		case 1:
			period = "1min";
			break;
		case 2:
			period = "5min";
			break;
		case 3:
			period = "15min";
			break;
		case 4:
			period = "30min";
			break;
		}

		// Unknown codes keep the "min" period.
		String todayUrl = HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/todaykline?output=pb&start=0&obj=NWBC"
				+ goodsCode + "&count=10000&period=" + period;

		Request request = new Request.Builder().url(todayUrl).build();
		Log.d("KLINE", "get today kine" + todayUrl);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("KLINE", "get today kline error " + e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Log.d("KLINE", "get today kine had resp");
				Bundle bundle = new Bundle();
				bundle.putByteArray("respData", response.body().bytes());

				Message message = new Message();
				message.what = TODAY_KLINE_LIST;
				message.setData(bundle);
				klineHandler.sendMessage(message);
			}
		});
	}

	/**
	 * Builds yyyyMMddHHmmss strings from the stored dates and times, prefixing one zero when the
	 * time is not six digits, e.g. 60000 becomes "060000". A parse failure is only printed,
	 * leaving xValsTimeline empty.
	 */
	private void initTimelineData() {
		// 入参数据
		String startTimeTmp = Integer.toString(StartTime);
		String startDateTime = "" + StartDate + ((startTimeTmp.length() != 6) ? "0" + startTimeTmp : startTimeTmp + "");
		String endTimeTmp = Integer.toString(EndTime);
		String endDateTime = "" + EndDate + ((endTimeTmp.length() != 6) ? "0" + endTimeTmp : endTimeTmp + "");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		try {
			Date startDate = sdf.parse(startDateTime);
			Date endDate = sdf.parse(endDateTime);
			initTimelineDataX(startDate, endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one HH:mm label per minute from start to end plus one second, inclusive. For 06:00:00
	 * to 06:02:59 the end becomes 06:03:00, giving 06:00, 06:01, 06:02 and 06:03, so an end at :59
	 * still gets a label for the next whole minute. Labels are appended without clearing, which
	 * relies on the single run guarded by minListThreadRunFlag.
	 */
	private void initTimelineDataX(Date startDate, Date endDate) {
		long start = startDate.getTime();
		long end = endDate.getTime() + 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		while (start <= end) {
			xValsTimeline.add(sdf.format(new Date(start)));
			start += 1000 * 60;
		}
	}

	/**
	 * Builds line datasets over the two shared entry lists, which minListHandler keeps extending,
	 * and sets them on the chart with the fixed minute labels. The first line is filled and the
	 * second is not; none draws circles or value text.
	 */
	private void setTimelineChartLine() {
		ArrayList<Entry> yValsTmp = new ArrayList<>();

		LineDataSet dataSetChengJiaoJia = new LineDataSet(yValsTimelineChengJiaoJia, "");
		LineDataSet dataSetJunJia = new LineDataSet(yValsTimelineJunJia, "");
		LineDataSet dataSetTmp = new LineDataSet(yValsTmp, "");

		dataSetChengJiaoJia.setColor(Color.parseColor("#97A0BA"));
		dataSetChengJiaoJia.setCircleColor(Color.parseColor("#97A0BA"));
		dataSetChengJiaoJia.setLineWidth(1);
		dataSetChengJiaoJia.setCircleRadius(3);
		dataSetChengJiaoJia.setDrawCircleHole(false);
		dataSetChengJiaoJia.setValueTextSize(9f);

		dataSetChengJiaoJia.setFillColor(Color.parseColor("#E9F0F9"));
		dataSetChengJiaoJia.setDrawFilled(true);
		dataSetChengJiaoJia.setDrawCircles(false);
		dataSetChengJiaoJia.setDrawValues(false);

		dataSetJunJia.setColor(Color.parseColor("#F4CE98"));
		dataSetJunJia.setCircleColor(Color.parseColor("#F4CE98"));
		dataSetJunJia.setLineWidth(1);
		dataSetJunJia.setCircleRadius(3);
		dataSetJunJia.setDrawCircleHole(false);
		dataSetJunJia.setValueTextSize(9f);
		dataSetJunJia.setDrawFilled(false);
		dataSetJunJia.setDrawCircles(false);
		dataSetJunJia.setDrawValues(false);

		dataSetTmp.setColor(Color.YELLOW);
		dataSetTmp.setCircleColor(Color.BLACK);
		dataSetTmp.setLineWidth(1);
		dataSetTmp.setCircleRadius(3);
		dataSetTmp.setDrawCircleHole(false);
		dataSetTmp.setValueTextSize(9f);
		dataSetTmp.setDrawFilled(false);
		dataSetTmp.setDrawCircles(false);
		dataSetTmp.setDrawValues(false);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(dataSetChengJiaoJia);
		dataSets.add(dataSetJunJia);
		dataSets.add(dataSetTmp);

		// The x labels come from xValsTimeline, so initTimelineData must have run first or the
		// chart has no x positions for the points.
		LineData data = new LineData(xValsTimeline, dataSets);

		timelineChart.setData(data);
	}

	/**
	 * Sets up the intraday line chart as a static view with touch, drag and zoom off. It has to
	 * run after initTimelineData, because the label spacing depends on the label count.
	 */
	private void initTimelineChart() {
		setTimelineChartLine();

		timelineChart.setDrawGridBackground(false);
		timelineChart.setNoDataText("努力加载数据中...");
		timelineChart.setDescription("");

		timelineChart.setTouchEnabled(false);
		timelineChart.setDragEnabled(false);
		timelineChart.setScaleEnabled(false);
		timelineChart.setPinchZoom(false);

		// set x axis
		XAxis xAxis = timelineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		// Shows about four x labels, e.g. 1320 minute labels give 1320 / 4 - 1 = 329 skipped, so
		// every 330th label is drawn.
		xAxis.setLabelsToSkip((xAxis.getValues().size() / 4) - 1);

		refreshTimelineData();

		timelineChart.animateX(500);

		Legend l = timelineChart.getLegend();
		l.setEnabled(false);
	}

	/**
	 * Recomputes both y axes around yesterday's close so that the close sits in the middle.
	 * dynaHandler calls it again on every later snapshot, as the high and low move.
	 */
	void refreshTimelineData() {
		// line at昨收价
		LimitLine limitLine = new LimitLine((float) zs, "");
		limitLine.setLineWidth(2f);
		limitLine.enableDashedLine(10f, 10f, 0f);
		limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine.setLineColor(Color.parseColor("#B2B9C2"));
		limitLine.setTextSize(10f);

		// Uses the larger distance of the high or low from the close plus 20%, e.g. zs 100, zgj
		// 103, zdj 98 gives max(3, 2) * 1.2 = 3.6, so the axis runs from 96.4 to 103.6.
		float maxVlaue = (float) Math.max(Math.abs(zgj - zs), Math.abs(zdj - zs)) * 1.2f;

		// set y axis
		YAxis leftAxis = timelineChart.getAxisLeft();
		leftAxis.setEnabled(true);
		// Removing the limit lines before adding keeps a single close line when this method runs
		// again.
		leftAxis.removeAllLimitLines();
		// The label text colour is transparent, so the formatters below run but their text is not
		// visible.
		leftAxis.setTextColor(android.graphics.Color.TRANSPARENT);
		leftAxis.addLimitLine(limitLine);
		leftAxis.setAxisMaxValue((float) (zs + maxVlaue));
		leftAxis.setAxisMinValue((float) (zs - maxVlaue));
		leftAxis.setLabelCount(5, true);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return String.format("%.02f", value);
			}
		});

		YAxis rightAxis = timelineChart.getAxisRight();
		rightAxis.setEnabled(true);
		rightAxis.setLabelCount(5, true);
		rightAxis.setTextColor(android.graphics.Color.TRANSPARENT);
		// The right axis gets the same bounds as the left one, so its percentage labels line up
		// with the left axis's price values.
		rightAxis.setAxisMaxValue((float) (zs + maxVlaue));
		rightAxis.setAxisMinValue((float) (zs - maxVlaue));
		rightAxis.enableGridDashedLine(10f, 10f, 0f);
		rightAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Converts a price to a change from the close, e.g. 103.6 against zs 100 gives
				// 3.60%. A value between -0.01 and 0 is flipped so it prints as 0.00% instead of
				// -0.00%.
				float rate = (float) ((value - zs) / zs * 100);
				if (rate < 0 && rate > -0.01) {
					rate = -rate;
				}
				return String.format("%.2f%%", rate);
			}
		});

		leftAxis.setDrawLimitLinesBehindData(true);
	}

	/**
	 * Sets up the candle chart once, from dynaHandler's first setup: appearance, horizontal drag
	 * and pinch zoom, edge detection on drag and the MA readout on selection. The candles
	 * themselves are set later by klineHandler.
	 */
	private void initKlineChart() {
		// 背景色
		klineChart.setGridBackgroundColor(Color.parseColor("#F7F7F7"));
		klineChart.setBackgroundColor(Color.WHITE);
		klineChart.setDrawingCacheBackgroundColor(Color.parseColor("#F7F7F7"));
		klineChart.setBorderColor(Color.parseColor("#F7F7F7"));
		// 是否可以缩放 [Y轴]
		klineChart.setScaleYEnabled(false);
		// 改变mCandleData时，是否自动缩放显示的最大最小值
		klineChart.setAutoScaleMinMaxEnabled(true);
		// 是否可以拖动 [X轴]
		klineChart.setDragEnabled(true);
		// 文案
		klineChart.setNoDataText("努力加载数据中...");

		klineChart.setOnChartGestureListener(new OnChartGestureListener() {
			// The start X of the current gesture, kept in the anonymous listener so the end
			// callback can tell the drag direction.
			float oldX = 0f;

			@Override
			public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
				oldX = me.getX();
			}

			@Override
			public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
				if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG
						|| lastPerformedGesture == ChartTouchListener.ChartGesture.FLING) {
					// A rightward drag ending with the first candle visible, or a leftward drag
					// ending with the last one visible, means an edge of the loaded data was
					// reached; both cases only print.
					if (me.getX() > oldX && klineChart.getLowestVisibleXIndex() == 0) {
						System.out.println("======turn right=======" + lastPerformedGesture.toString());
					} else if (me.getX() < oldX
							&& klineChart.getHighestVisibleXIndex() == xValsKline.size() - 1) {
						System.out.println("======turn left=======" + lastPerformedGesture.toString());
					}
				}
			}

			@Override
			public void onChartLongPressed(MotionEvent me) {

			}

			@Override
			public void onChartDoubleTapped(MotionEvent me) {

			}

			@Override
			public void onChartSingleTapped(MotionEvent me) {

			}

			@Override
			public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

			}

			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

			}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {

			}
		});

		klineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				CandleEntry ce = (CandleEntry) e;
				// The entry's data is the float array klineHandler attaches: slots 0, 1 and 2 hold
				// MA5, MA10 and MA15, and -1 marks a candle with too little history, which shows
				// as N/A.
				float[] ma = (float[]) ce.getData();
				if (ma != null) {
					if (ma[0] > 0) {
						tv_ma5.setText(String.format("MA5:%.02f", ma[0]));
					} else {
						tv_ma5.setText("MA5:N/A");
					}

					if (ma[1] > 0) {
						tv_ma10.setText(String.format(" MA10:%.02f", ma[1]));
					} else {
						tv_ma10.setText(" MA10:N/A");
					}
					
					if (ma[2] > 0) {
						tv_ma15.setText(String.format(" MA15:%.02f", ma[2]));
					} else {
						tv_ma15.setText(" MA15:N/A");
					}
				}
			}

			@Override
			public void onNothingSelected() {
				System.out.println("onValueSelected no");
			}
		});
		
		klineChart.setDescription("");
		// A maximum visible value count of zero keeps the chart from drawing a value label over
		// each candle.
		klineChart.setMaxVisibleValueCount(0);
		// 两指缩放
		klineChart.setPinchZoom(true);
		klineChart.setDrawGridBackground(true);

		// set x axis
		XAxis xAxis = klineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(10);// x轴上的图例太多即只显示间隔内容
		xAxis.setDrawGridLines(true);

		YAxis leftAxis = klineChart.getAxisLeft();
		leftAxis.setLabelCount(4, true);
		leftAxis.setDrawGridLines(true);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float v, YAxis yAxis) {
				return String.format("%.2f", v);
			}
		});
		leftAxis.setDrawAxisLine(true);

		YAxis rightAxis = klineChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		// The right axis gets an empty formatter, so only the left axis shows prices.
		rightAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float v, YAxis yAxis) {
				return "";
			}
		});

		// 不显示右下方的示例文字说明
		Legend l = klineChart.getLegend();
		l.setEnabled(false);
	}

	/**
	 * On API 19 and later, makes the status and navigation bars translucent and tints the status
	 * bar. It runs after setContentView and before initView in onCreate.
	 */
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.live_item_title_back));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	public class DynaThread implements Runnable {
		public DynaThread() {

		}

		public void run() {
			// Built once outside the loop, because stock_code does not change while the screen is
			// open.
			Request request = new Request.Builder()
					.url(HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/dyna?obj=NWBC" + stock_code + "&output=pb")
					.build();

			// Polls the quote snapshot every 5 s until onDestroy clears dynaThreadRunFlag; an
			// IOException skips the sleep and retries at once.
			while (dynaThreadRunFlag) {
				try {
					Response response = client.newCall(request).execute();
					Bundle bundle = new Bundle();
					bundle.putByteArray("respData", response.body().bytes());

					Message message = new Message();
					message.what = DYNA_REFRESH;
					message.setData(bundle);
					// Only the raw bytes are posted; dynaHandler parses them and touches views on
					// the main thread.
					dynaHandler.sendMessage(message);

					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created as a field initializer while the Activity is constructed on the main thread, so it
	 * is bound to the main looper. It only reads the first entry of the response; an empty
	 * response leaves every field and view as it was.
	 */
	Handler dynaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			byte[] respData = msg.getData().getByteArray("respData");
			try {
				Nwbc.DynaResponse resp = Nwbc.DynaResponse.parseFrom(respData);
				if (resp != null && resp.getDataCount() >= 1) {

					// 数据反馈处理
					Nwbc.DynaData dynaData = resp.getData(0);

					// Worked example with raw latest 10250000 and close 10000000: zxj is 102.5, zf
					// is 250000 / 100000 = 2.5, and zfcent is 250000 / 10000000 * 100 = 2.5 (%).
					zxj = dynaData.getZuiXinJia() / DIV_NUM;
					zf = (dynaData.getZuiXinJia() - dynaData.getZuoShou()) / DIV_NUM;
					zfcent = (double)(dynaData.getZuiXinJia() - dynaData.getZuoShou()) / dynaData.getZuoShou() * 100;
					System.out.println();
					jk = dynaData.getKaiPanJia() / DIV_NUM;
					zs = dynaData.getZuoShou() / DIV_NUM;
					zgj = dynaData.getZuiGaoJia() / DIV_NUM;
					zdj = dynaData.getZuiDiJia() / DIV_NUM;

					// The snapshot time is in seconds, so it is multiplied by 1000L to get the
					// milliseconds Date expects.
					Date date = new Date(dynaData.getShiJian() * 1000L);// （单位：long类型毫秒）
					SimpleDateFormat sf = new SimpleDateFormat("MM/dd   HH:mm:ss");

					// 最新价格
					market_main_one_detail_number1.setText(String.format("%.02f", zxj));
					// 涨跌额
					market_main_one_detail_dot1.setText(String.format("%+.02f", zf));
					// 涨跌幅度
					market_main_one_detail_dot2.setText(String.format("%+.02f%%", zfcent));
					// 结算期限
					market_main_one_detail_jsrq.setText(sf.format(date));
					// 开盘
					market_main_one_detail_jk.setText(String.format("%.02f", jk));
					// 昨收
					market_main_one_detail_zs.setText(String.format("%.02f", zs));
					// 最高
					market_main_one_detail_zg.setText(String.format("%.02f", zgj));
					// 最低
					market_main_one_detail_zd.setText(String.format("%.02f", zdj));

					// A zero change counts as not falling and gets the red background.
					if (zf < 0) {
						relative2.setBackgroundColor(getResources().getColor(R.color.home_top_item_green));
					} else {
						relative2.setBackgroundColor(getResources().getColor(R.color.home_top_item_red));
					}

					// First usable snapshot: x labels are built before the chart, because the
					// label spacing needs them, and the minute poller starts last, so
					// minListHandler finds a chart with data. While zs is not positive, nothing in
					// this block runs and setup waits for a later snapshot.
					if (zs > 0 && !minListThreadRunFlag) {
						minListThreadRunFlag = true;
						initTimelineData();
						initTimelineChart();
						setTimelineChartLine();
						initKlineChart();
						Thread minListThread = new Thread(new MinListThread());
						minListThread.start();
					} else if (minListThreadRunFlag) {
						// 最高最低价变动后重算分时图纵轴范围
						refreshTimelineData();
						timelineChart.notifyDataSetChanged();
						timelineChart.invalidate();
					}
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Polls minute data once a minute, until onDestroy clears dynaThreadRunFlag, and asks only for
	 * points after those already held, using minListDataNum as the start offset.
	 */
	public class MinListThread implements Runnable {
		public void run() {
			// Checks both flags, so onDestroy clearing dynaThreadRunFlag also stops this loop.
			while (minListThreadRunFlag && dynaThreadRunFlag) {
				try {
					String url = HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/min?obj=NWBC" + stock_code
							+ "&count=10000&output=pb&start=" + minListDataNum;
					Request request = new Request.Builder().url(url).build();
					System.out.println("timeline url：" + url);

					Response response = client.newCall(request).execute();

					Bundle bundle = new Bundle();
					bundle.putByteArray("respData", response.body().bytes());

					Message message = new Message();
					message.what = MIN_LIST;
					message.setData(bundle);

					minListHandler.sendMessage(message);

					Thread.sleep(60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Last non-zero trade and average prices, carried forward when a minute reports zero for one
	 * of them.
	 */
	double preMinListChengJiaoJia, preMinListJunJia;
	/**
	 * Count of minute points already held; it is both the request's start offset and the x index
	 * of the next appended point.
	 */
	int minListDataNum = 0;
	/**
	 * Appends each returned minute to both lines at consecutive x indexes and redraws. For
	 * example, with 120 points held, three new minutes land at 120, 121 and 122, and the next
	 * request asks from start=123.
	 */
	Handler minListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			byte[] respData = msg.getData().getByteArray("respData");
			try {
				Nwbc.MinResponse resp = Nwbc.MinResponse.parseFrom(respData);

				if (resp != null && resp.getDataCount() >= 1) {
					// 数据反馈处理
					Nwbc.MinList min_data = resp.getData(0);

					// 取得最新数据量
					minListDataNum = yValsTimelineChengJiaoJia.size();

					if (minListDataNum == 0) {
						// Before the first point, both carried prices start at yesterday's close,
						// so a leading zero value is plotted at zs.
						preMinListChengJiaoJia = preMinListJunJia = zs;
					}
					System.out.println("minListDataNum(:" + minListDataNum);
					for (int i = 0; i < min_data.getDataCount(); i++) {
						long ChengJiaoJia = min_data.getData(i).getChengJiaoJia();
						long JunJia = min_data.getData(i).getJunJia();

						// 数据分别不同步的可能性
						if (ChengJiaoJia != 0)
							preMinListChengJiaoJia = ChengJiaoJia / DIV_NUM;
						if (JunJia != 0)
							preMinListJunJia = JunJia / DIV_NUM;

						yValsTimelineChengJiaoJia.add(new Entry((float) preMinListChengJiaoJia, minListDataNum + i));
						yValsTimelineJunJia.add(new Entry((float) preMinListJunJia, minListDataNum + i));
					}
					// 刷新数据长度
					minListDataNum = yValsTimelineChengJiaoJia.size();

					// Only invalidates, because the datasets already hold these lists and the x
					// labels for the whole session were set up front.
					timelineChart.invalidate();
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles both candle replies. KLINE_LIST stages history; for minute periods it waits for
	 * TODAY_KLINE_LIST to append today's candles. Once a set is complete, it publishes the
	 * candles, computes moving averages and redraws the chart.
	 */
	Handler klineHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			byte[] respData = bundle.getByteArray("respData");
			synchronized (klineHandler) {
				try {
					Nwbc.KlineResponse resp = Nwbc.KlineResponse.parseFrom(respData);

					if (resp != null && resp.getDataCount() >= 1) {
						// 数据反馈处理
						Nwbc.KlineList klineData = resp.getData(0);
						if (msg.what == KLINE_LIST) {
							SimpleDateFormat sdf;
							// Minute codes label candles with the time of day, and day, week and
							// month codes with month/day.
							if (KlineType < 10) {
								sdf = new SimpleDateFormat("HH:mm");// 时分
							} else {
								sdf = new SimpleDateFormat("MM/dd");// 月日
							}
							// 丢弃上次未拼接当日数据的分钟线
							xValsKlineTmp.clear();
							yValsKlineTmp.clear();
							int j = 0;
							for (int i = 0; i < klineData.getDataCount(); i++) {
								// Candles with a non-positive close are skipped, and j gives the
								// kept candles gap-free x indexes, e.g. if the third of five items
								// is skipped the rest get 0, 1, 2, 3.
								if (klineData.getData(i).getShouPanJia() > 0) {
									xValsKlineTmp
											.add(sdf.format(new Date(klineData.getData(i).getShiJian() * 1000L)));
									yValsKlineTmp.add(new CandleEntry(j,
											klineData.getData(i).getZuiGaoJia() / DIV_NUM,
											klineData.getData(i).getZuiDiJia() / DIV_NUM,
											klineData.getData(i).getKaiPanJia() / DIV_NUM,
											klineData.getData(i).getShouPanJia() / DIV_NUM));
									j++;
								}
							}

							// 分钟线需再拼接当日数据，图表在当日数据返回后刷新
							if (KlineType < 10) {
								// Returns before drawing, so the chart keeps its old candles until
								// the today reply arrives and the merged set is published in the
								// branch below.
								loadTodayKlineData(bundle.getString("goodsCode"), KlineType, 1);
								return;
							} else {
								xValsKline.clear();
								yValsKline.clear();
								xValsKline.addAll(xValsKlineTmp);
								yValsKline.addAll(yValsKlineTmp);

								xValsKlineTmp.clear();
								yValsKlineTmp.clear();
							}
						} else if (msg.what == TODAY_KLINE_LIST) {
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 时分
							// Today's candles continue the x indexes after the staged history,
							// e.g. 950 history candles and 30 today give indexes 950 to 979.
							int tmpCount = xValsKlineTmp.size();

							int j = 0;
							for (int i = 0; i < klineData.getDataCount(); i++) {
								if (klineData.getData(i).getShouPanJia() > 0) {
									xValsKlineTmp.add(sdf.format(new Date(klineData.getData(i).getShiJian() * 1000L)));
									yValsKlineTmp.add(new CandleEntry(j + tmpCount,
											klineData.getData(i).getZuiGaoJia() / DIV_NUM,
											klineData.getData(i).getZuiDiJia() / DIV_NUM,
											klineData.getData(i).getKaiPanJia() / DIV_NUM,
											klineData.getData(i).getShouPanJia() / DIV_NUM));
									j++;
								}
							}
							// The merged set replaces the visible lists in one step, and the
							// staging lists are emptied for the next request.
							xValsKline.clear();
							yValsKline.clear();
							xValsKline.addAll(xValsKlineTmp);
							yValsKline.addAll(yValsKlineTmp);

							xValsKlineTmp.clear();
							yValsKlineTmp.clear();
						}

						// calculate MA
						for (int i = 0; i < yValsKline.size(); i++) {
							// Only the first three slots are filled here; the selection listener
							// reads the same three.
							float[] ma = { -1, -1, -1, -1, -1};
							
							// MA5
							if (i >=  4) {
								ma[0] = 0;
								for (int j = i - 4; j <= i; j++) {
									ma[0] = ma[0] + yValsKline.get(j).getClose();
								}
								ma[0] = ma[0] / 5;
							}
							
							// MA10
							if (i >= 9) {
								ma[1] = 0;
								for (int j = i - 9; j <= i; j++) {
									ma[1] = ma[1] + yValsKline.get(j).getClose();
								}
								ma[1] = ma[1] / 10;
							}
							
							// MA15
							if (i >= 14) {
								ma[2] = 0;
								for (int j = i - 14; j <= i; j++) {
									ma[2] = ma[2] + yValsKline.get(j).getClose();
								}
								ma[2] = ma[2] / 15;
							}
							
							// The array is attached to the entry so the selection listener can
							// show the averages for whichever candle the user picks.
							CandleEntry tmp = yValsKline.get(i);
							tmp.setData(ma);
							yValsKline.set(i, tmp);
						}
						
						CandleDataSet candleDataSet = new CandleDataSet(yValsKline, "Data Set");
						candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
						candleDataSet.setShadowColor(Color.DKGRAY);
						candleDataSet.setShadowWidth(0.7f);
						// 跌 实心绿
						candleDataSet.setDecreasingColor(Color.parseColor("#5cc252"));
						candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
						// 涨 实心红
						candleDataSet.setIncreasingColor(Color.parseColor("#ef5e61"));
						candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
						// 开盘收盘价一致的线颜色
						candleDataSet.setNeutralColor(Color.parseColor("#ef5e61"));
						candleDataSet.setShadowColorSameAsCandle(true);

						// 重置文案
						tv_ma5.setText("MA5:N/A");
						tv_ma10.setText(" MA10:N/A");
						tv_ma15.setText(" MA15:N/A");
						
						CandleData data = new CandleData(xValsKline, candleDataSet);

						klineChart.setData(data);
						// Shows 20 to 40 candles at a time and scrolls to the last index, so the
						// newest candle is in view after each load.
						klineChart.setVisibleXRange(20, 40);
						klineChart.moveViewToX((xValsKline.size() - 1));
						klineChart.animateX(500);
					}
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
