/*
 * Builds the home screen: a pull-to-refresh list whose header views hold an auto-sliding banner,
 * two live-room tiles and a static ad image, with a news list below and three quote tiles on top.
 * On the first resume, guarded by the static is_login, and on every pull-down refresh, four
 * AsyncTasks load banners, live rooms, articles and the static ad into staging lists; a short
 * main-thread post then copies each into its displayed list and calls initData to rebind the
 * views. Quotes take a separate path: loadStoreCodeIndex fetches an index over OkHttp, listHandler
 * keeps three codes and starts DynaThread once, and DynaThread polls prices every five seconds
 * into dynaHandler until onDestroy clears dynaThreadRunFlag. Tapping a live tile runs AuthorTask,
 * which checks the user and then either opens a player screen, shows a room dialog or shows the
 * server message.
 */
package com.galriro.rtjf.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.LivePlayerActivity;
import com.galriro.rtjf.activity.live.LiveTabActivity;
import com.galriro.rtjf.activity.market.MarketDetailActivity;
import com.galriro.rtjf.activity.myself.LoginActivity;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.interfaces.AVserviceArticleList;
import com.galriro.rtjf.common.interfaces.AVserviceBanner;
import com.galriro.rtjf.common.interfaces.AVserviceCheckUser;
import com.galriro.rtjf.common.interfaces.AVserviceIsLogin;
import com.galriro.rtjf.common.interfaces.AVserviceLifeRoomLeft;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.Ad;
import com.galriro.rtjf.common.model.ArticleList;
import com.galriro.rtjf.common.model.CheckUser;
import com.galriro.rtjf.common.model.HomePageZhiboList;
import com.galriro.rtjf.common.model.IsLogin;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CustomDialog;
import com.galriro.rtjf.widget.Nwbc;
import com.galriro.rtjf.widget.PagerTranslate;
import com.galriro.rtjf.widget.ViewPagerScroller;
import com.galriro.rtjf.widget.XListView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {
	/**
	 * Static, so it is shared by every instance of this fragment; onResume sets it to 1 on the
	 * first pass, so the initial data loads run once, and later reloads come only from onRefresh.
	 * This class never sets it back to 0.
	 */
	public static int is_login = 0;
	/**
	 * Prices arrive as scaled long integers and are divided by this for display, e.g. 123456700 /
	 * 100000f = 1234.567, shown as "1234.57".
	 */
	public static float DIV_NUM = 100000f;
	private TextView main_right;
	private RelativeLayout relative;
	private LinearLayout linear;
	private ImageView cancel_image, dialog_home_image;
	private TextView dialog_home_title, dialog_home_text;
	private TextView home_listview_item02_time1, home_listview_item02_time2;
	private TextView tv_xby_zxj, tv_xby_zf, tv_xby_zfcent;
	private TextView tv_xbt_zxj, tv_xbt_zf, tv_xbt_zfcent;
	private TextView tv_xbby_zxj, tv_xbby_zf, tv_xbby_zfcent;
	private TextView home_listview_text01;
	private TextView home_listview_item02_text1, home_listview_item02_text2;
	private ImageView home_listview_item02_imageview1,
			home_listview_item02_imageview2, image_bangner;
	private ImageView btn_cancel, btn_sure;
	private RelativeLayout rl_xby, rl_xbt,rl_xbby;
	private XListView listView;
	private NewsAdapter adapter;
	private CustomDialog customDialog;
	private BannerAdapter bannerAdapter;
	private FragmentActivity mActivity;
	private TextView txt_title, dialog_cancel, dialog_sure,text3;
	private EditText edittxt_result;
	private View customView;
	private Dialog dialog;

	/**
	 * Task started from the live-tile clicks; it reads the room fields that onClick copies into
	 * Isclass, dtid, Dtmc and Img just before starting it.
	 */
	private AuthorTask mAuthorTask;// 校验用户
	/**
	 * Written by AuthorTask on its background thread and read in its onPostExecute; only the first
	 * entry is ever read.
	 */
	private volatile List<CheckUser> mCheckUserList;

	/**
	 * Displayed lists: they change only on the main thread, inside the delayed runnables that the
	 * load tasks post.
	 */
	private List<Ad> mBanner = new ArrayList<Ad>();// 广告列表
	private List<HomePageZhiboList> mLifeRoomLeft = new ArrayList<HomePageZhiboList>();
	private volatile List<ArticleList> mArticleList = new ArrayList<ArticleList>();

	/**
	 * Staging lists that the tasks fill on background threads; the main thread later copies their
	 * contents into the displayed lists above.
	 */
	private List<Ad> mBanner2; // 广告列表2
	private List<HomePageZhiboList> mLifeRoomLeft2;
	private volatile List<ArticleList> mArticleList2;

	private DisplayImageOptions options = null;
	private ImageLoader imageLoader;

	private View mParentView;
	private Handler mHandler;
	private Handler h;
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	/**
	 * Measured height of the banner title text, taken on each pre-draw pass; stays 0 until the
	 * first draw, and setBannerIndicator then falls back to a fixed dot size.
	 */
	private int height = 0;
	/**
	 * Read by the auto-scroll runnable: while true it posts itself again, and once false it
	 * removes itself.
	 */
	private boolean isScroller = true;
	private int prePos;
	/**
	 * True until initData first runs; the load tasks use it to decide whether to rebind
	 * immediately and which failure toast to show.
	 */
	private boolean isFirst = true;
	private OkHttpClient client;
	/**
	 * Volatile so that the polling thread sees the write made in onDestroy; it is also set before
	 * the thread starts, so a later index response cannot start a second poller.
	 */
	volatile boolean dynaThreadRunFlag = false; //行情数据接口线程控制变量
	/**
	 * Appended to for each matching entry of every index response; onClick scans it by stock code
	 * to find the start and end dates and times for the detail screen.
	 */
	private List<Nwbc.IndexData> mMarketList = new ArrayList<Nwbc.IndexData>(); //市场总览数据列表

	private List<Nwbc.DynaData> mDynaDataList = new ArrayList<Nwbc.DynaData>(); //行情动态数据列表

	//接口调用handler，处理市场总览数据
	Handler listHandler = new Handler() {
		// Handler() binds to the looper of the thread that constructs the fragment, so this runs
		// there; the network callback hands over the raw protobuf bytes in a Bundle under
		// "respData".
		@Override
		public void handleMessage(Message msg) {
			byte[] respData = msg.getData().getByteArray("respData");
			try {
				Nwbc.IndexResponse iresp = Nwbc.IndexResponse.parseFrom(respData);
				if (iresp != null && iresp.getDataCount() >= 1) {
					for (int i = 0; i < iresp.getDataCount(); i++) {
						Nwbc.IndexData indexData = iresp.getData(i);
						// Only these three index codes are kept; onClick looks them up again by
						// the same codes, one per quote tile.
						if (indexData.getStockCode().equalsIgnoreCase("CU1")
								|| indexData.getStockCode().equalsIgnoreCase("CL10")
								|| indexData.getStockCode().equalsIgnoreCase("XAG1")) {
							mMarketList.add(indexData);
						}
					}
					// 首次拿到总览数据后启动行情轮询线程（页面已销毁则不再启动）
					if (!dynaThreadRunFlag && isAdded()) {
						dynaThreadRunFlag = true;
						Thread mDynaThread = new Thread(new DynaThread());
						mDynaThread.start();
					}
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	};

	//接口调用handler，处理行情动态数据
	Handler dynaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			byte[] respData = msg.getData().getByteArray("respData");
			try {
				// Responses that fail to parse are only logged, so the tiles keep their last
				// values until the next poll.
				Nwbc.DynaResponse resp = Nwbc.DynaResponse.parseFrom(respData);
				if (resp != null && resp.getDataCount() >= 1) {
					// Cleared first so that the list holds only the latest snapshot, not a growing
					// history.
					mDynaDataList.clear();
					// The color resources are resolved through mActivity, which onActivityCreated
					// sets before any quote request is made.
					int red = mActivity.getResources()
							.getColor(R.color.live_item_text_frag_number_color2);
					int green = mActivity.getResources()
							.getColor(R.color.live_item_text_frag_number_color);
					for (int i = 0; i < resp.getCounter(); i++) {
						Nwbc.DynaData dynaData = resp.getData(i);
						mDynaDataList.add(dynaData);
						// Polled codes carry an "NWBC" prefix that the index codes lack; each code
						// drives exactly one tile row and its three text views.
						if (dynaData.getStockCode().equalsIgnoreCase("NWBCCL10")) {
							// A positive change (latest price minus previous close) takes the
							// "red" color; a zero or negative change takes "green".
							if (dynaData.getZuiXinJia() - dynaData.getZuoShou() > 0L) {
								tv_xby_zxj.setTextColor(red);
								tv_xby_zf.setTextColor(red);
								tv_xby_zfcent.setTextColor(red);
							} else {
								tv_xby_zxj.setTextColor(green);
								tv_xby_zf.setTextColor(green);
								tv_xby_zfcent.setTextColor(green);
							}
							// Kept so that onClick can pass the previous close to the detail
							// screen as the "ZuoShou" extra.
							zs_xby = dynaData.getZuoShou();
							// The tile becomes clickable only after its first quote arrives.
							rl_xby.setClickable(true);
							tv_xby_zxj.setText(String.format("%.02f",
									dynaData.getZuiXinJia() / DIV_NUM));
							// Signed change on the display scale, e.g. latest 123456700 and
							// previous close 120000000 give 3456700 / 100000 = "+34.57".
							tv_xby_zf.setText(String.format("%+.02f",
									(dynaData.getZuiXinJia() - dynaData.getZuoShou()) / DIV_NUM));
							// The percentage uses the raw longs in double, so the scale cancels
							// out: 3456700 / 120000000 * 100 = 2.88, shown as "+2.88%".
							tv_xby_zfcent.setText(String.format("%+.02f%%",
									(double) (dynaData.getZuiXinJia() - dynaData.getZuoShou())
											/ dynaData.getZuoShou() * 100.0));
						} else if (dynaData.getStockCode().equalsIgnoreCase("NWBCCU1")) {
							if (dynaData.getZuiXinJia() - dynaData.getZuoShou() > 0L) {
								tv_xbt_zxj.setTextColor(red);
								tv_xbt_zf.setTextColor(red);
								tv_xbt_zfcent.setTextColor(red);
							} else {
								tv_xbt_zxj.setTextColor(green);
								tv_xbt_zf.setTextColor(green);
								tv_xbt_zfcent.setTextColor(green);
							}
							zs_xbt = dynaData.getZuoShou();
							rl_xbt.setClickable(true);
							tv_xbt_zxj.setText(String.format("%.02f",
									dynaData.getZuiXinJia() / DIV_NUM));
							tv_xbt_zf.setText(String.format("%+.02f",
									(dynaData.getZuiXinJia() - dynaData.getZuoShou()) / DIV_NUM));
							tv_xbt_zfcent.setText(String.format("%+.02f%%",
									(double) (dynaData.getZuiXinJia() - dynaData.getZuoShou())
											/ dynaData.getZuoShou() * 100.0));
						} else if (dynaData.getStockCode().equalsIgnoreCase("NWBCXAG1")) {
							if (dynaData.getZuiXinJia() - dynaData.getZuoShou() > 0L) {
								tv_xbby_zxj.setTextColor(red);
								tv_xbby_zf.setTextColor(red);
								tv_xbby_zfcent.setTextColor(red);
							} else {
								tv_xbby_zxj.setTextColor(green);
								tv_xbby_zf.setTextColor(green);
								tv_xbby_zfcent.setTextColor(green);
							}
							zs_xbby = dynaData.getZuoShou();
							rl_xbby.setClickable(true);
							tv_xbby_zxj.setText(String.format("%.02f",
									dynaData.getZuiXinJia() / DIV_NUM));
							tv_xbby_zf.setText(String.format("%+.02f",
									(dynaData.getZuiXinJia() - dynaData.getZuoShou()) / DIV_NUM));
							tv_xbby_zfcent.setText(String.format("%+.02f%%",
									(double) (dynaData.getZuiXinJia() - dynaData.getZuoShou())
											/ dynaData.getZuoShou() * 100.0));
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Previous-close values taken from the latest poll for each tile, in raw scaled units.
	 */
	private long zs_xby,zs_xbt,zs_xbby;

	/**
	 * Popup-ad list; MyTask fetches it only while shownDialogs has no "home_dialog" entry, and
	 * only its first entry is used.
	 */
	private List<Ad> home_dialog_pic;

	/**
	 * Static-ad list loaded by MyIconTask; its first entry feeds image_bangner and that image's
	 * click target.
	 */
	private List<Ad> home_dialog_pic1;
	private String userId;
	private String groupId;
	/**
	 * Room fields that onClick copies for AuthorTask; Respcode is set to "119" when AuthorTask's
	 * background work throws.
	 */
	private String Isclass, Respcode, dtid, Dtmc, Img;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.home_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParentView = getView();
		mActivity = getActivity();
		mHandler = new Handler();
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is initialised with default settings before the display options
		// and adapters use it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));

		// No placeholder images, memory and disk caching on, and a rounded displayer with radius
		// 0, which gives square corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(null) // resource or drawable
				.showImageForEmptyUri(null) // resource or drawable
				.showImageOnFail(null) // resource or drawable
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// One client is shared by the index load, the polling thread and AuthorTask.
		client = new OkHttpClient();
		initView();

	}

	/**
	 * Shows the popup ad built from the first entry of home_dialog_pic; MyTask calls this only
	 * when that entry exists and has a non-empty image URL.
	 */
	private void showNewsDialog() {

		customDialog = new CustomDialog(getActivity(), R.layout.dialog_news1) {

			@Override
			public void initViews() {
				btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
				btn_sure = (ImageView) findViewById(R.id.btn_sure);
				Log.e("TAGGGGGGGG22", home_dialog_pic.get(0).getLinkurlKey()
						.toString());
				imageLoader.displayImage(home_dialog_pic.get(0).getImgurlKey(),
						btn_sure, options);
				btn_sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With an empty link, tapping the image only closes the dialog; otherwise
						// it first opens the link in MyselfWeb.
						if (!home_dialog_pic.get(0).getLinkurlKey().equals("")) {

							Intent intent = new Intent(mActivity,
									MyselfWeb.class);
							intent.putExtra("title", home_dialog_pic.get(0)
									.getTitleKey());
							intent.putExtra("content_url", home_dialog_pic
									.get(0).getLinkurlKey());
							intent.putExtra("ArticleTitle_KEY",
									home_dialog_pic.get(0).getTitleKey());
							intent.putExtra("ArticlePicUrl_KEY",
									home_dialog_pic.get(0).getImgurlKey());
							intent.putExtra("number", 11);
							mActivity.startActivity(intent);
						}

						dismiss();

					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
		};
		customDialog.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onDestroy() {
		// Clearing the flag lets DynaThread leave its loop at the next check, which can be up to
		// one five-second sleep later.
		super.onDestroy();
		dynaThreadRunFlag = false; // 停止行情轮询线程
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");

		// Initial loads run only the first time any instance resumes; later resumes skip them.
		if (is_login == 0) {
			is_login = 1;
			MyTask myTask = new MyTask();
			myTask.execute();

			MyTask1 myTask1 = new MyTask1();
			myTask1.execute();

			MyTask2 myTask2 = new MyTask2();
			myTask2.execute();

			MyIconTask myIconTask = new MyIconTask();
			myIconTask.execute();
		}
		// On every resume with a logged-in user, the session is checked against the server by
		// IsLoginTask.
		AVUser mAVUser = AVUser.getCurrentUser();
		if (mAVUser != null) {
			// 校验用户状态
			IsLoginTask isLoginTask = new IsLoginTask();
			isLoginTask.execute();
		}
	}

	/**
	 * Looks up the quote tiles, inflates the two list header layouts, wires the list callbacks and
	 * starts the quote index request.
	 */
	private void initView() {
		main_right = (TextView) mParentView.findViewById(R.id.main_right);
		main_right.setOnClickListener(this);

		tv_xby_zxj = (TextView) mParentView.findViewById(R.id.home_top_item1_text2); // 下白银最新价
		tv_xby_zf = (TextView) mParentView.findViewById(R.id.home_top_item1_text3); // 下白银涨幅
		tv_xby_zfcent = (TextView) mParentView.findViewById(R.id.home_top_item1_text4); // 下白银涨幅点数

		tv_xbt_zxj = (TextView) mParentView.findViewById(R.id.home_top_item2_text2);// 下白铜最新价
		tv_xbt_zf = (TextView) mParentView.findViewById(R.id.home_top_item2_text3); // 下白铜涨幅
		tv_xbt_zfcent = (TextView) mParentView.findViewById(R.id.home_top_item2_text4); // 下白铜涨幅点数

		tv_xbby_zxj = (TextView) mParentView.findViewById(R.id.home_top_item3_text2);// 下白金属最新价
		tv_xbby_zf = (TextView) mParentView.findViewById(R.id.home_top_item3_text3); // 下白金属涨幅
		tv_xbby_zfcent = (TextView) mParentView.findViewById(R.id.home_top_item3_text4); // 下白金属涨幅点数

		rl_xby = (RelativeLayout) mParentView.findViewById(R.id.home_top_item1);
		rl_xbt = (RelativeLayout) mParentView.findViewById(R.id.home_top_item2);
		rl_xbby = (RelativeLayout) mParentView.findViewById(R.id.home_top_item3);

		image_bangner = (ImageView) mParentView.findViewById(R.id.image_bangner);

		rl_xby.setOnClickListener(this);
		rl_xbt.setOnClickListener(this);
		rl_xbby.setOnClickListener(this);

		// The banner, its indicator, its title and both live-room tiles all live inside this
		// header; relative is added as a second header.
		linear = (LinearLayout) mActivity.getLayoutInflater().inflate(
				R.layout.home_listview_item01, null);
		relative = (RelativeLayout) mActivity.getLayoutInflater().inflate(
				R.layout.home_listview_item03, null);
		home_listview_item02_text1 = (TextView) linear
				.findViewById(R.id.home_listview_item02_text1);
		home_listview_item02_imageview1 = (ImageView) linear
				.findViewById(R.id.home_listview_item02_imageview1);
		home_listview_item02_time1 = (TextView) linear
				.findViewById(R.id.home_listview_item02_time1);
		home_listview_text01 = (TextView) linear
				.findViewById(R.id.home_listview_text01);

		home_listview_item02_text2 = (TextView) linear
				.findViewById(R.id.home_listview_item02_text2);
		home_listview_item02_imageview2 = (ImageView) linear
				.findViewById(R.id.home_listview_item02_imageview2);
		home_listview_item02_time2 = (TextView) linear
				.findViewById(R.id.home_listview_item02_time2);
		viewPager = (ViewPager) linear.findViewById(R.id.viewpager);
		indicatorLayout = (LinearLayout) linear
				.findViewById(R.id.bannerIndicatorId);
		listView = (XListView) mParentView.findViewById(R.id.listView);

		final ViewTreeObserver viewTreeObserver = home_listview_text01
				.getViewTreeObserver();
		// Records the banner title's height on each pre-draw pass; returning true lets the frame
		// draw as usual.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				height = home_listview_text01.getHeight();
				home_listview_text01.getWidth();
				return true;
			}
		});

		int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		int screenWidht = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		Log.i("TAG", "screenHeight=" + screenHeight);
		Log.i("TAG", "screenWidht=" + screenWidht);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Headers are added here, before initData attaches the adapter.
		listView.addHeaderView(linear);
		listView.addHeaderView(relative);
		bannerAdapter = new BannerAdapter(mBanner, mActivity, imageLoader,
				options);

		// Created now but attached only in initData, which may replace it with a new instance.
		adapter = new NewsAdapter(mActivity, mArticleList, imageLoader, options);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The quote chain starts on every view creation, independent of the is_login guard.
		loadStoreCodeIndex();
	}

	/**
	 * Rebuilds the banner adapter around the current mBanner, attaches it, and starts
	 * auto-scrolling and indicators only when there is at least one banner.
	 */
	private synchronized void bannerSlide() {
		Log.i("TDDDDDDDDDDD", "===========AAAAAAAAAA========");
		bannerAdapter = new BannerAdapter(mBanner, mActivity, imageLoader,
				options); // 滑动广告
		ViewPagerScroller scroller = new ViewPagerScroller(mActivity);
		// 设置ViewPager滚动一次的时间
		scroller.setScrollDuration(1000);
		scroller.initViewPagerScroll(viewPager);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setBackground(null);
		// 设置幻灯片切换动画
		viewPager.setPageTransformer(true, new PagerTranslate());

		viewPager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int postion) {
						Log.i("TDDDDDDDDDDD", "postion=" + postion);
						if (mBanner.size() > 0) {
							for (int i = 0; i < mBanner.size(); i++) {
								// All dots are enabled, and then the selected one is disabled, so
								// the current page is the one dot left disabled.
								indicatorLayout.getChildAt(i).setEnabled(true);
							}
							indicatorLayout.getChildAt(postion
									% mBanner.size()).setEnabled(false);
							prePos = postion;
							home_listview_text01.setText(mBanner.get(prePos
									% mBanner.size()).getTitleKey());
						}
						prePos = postion;
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		// With no banners, isScroller goes false, so any auto-scroll runnable already posted stops
		// rescheduling itself.
		if (mBanner.size() > 0) {
			setBannerScroller();
			setBannerIndicator();
			isScroller = true;
		} else {
			isScroller = false;
		}
	}

	@Override
	public void onClick(View v) {

		// Read once up front; only the second live tile uses it, to send users who are not logged
		// in to the login screen.
		AVUser mAVUser = AVUser.getCurrentUser();

		switch (v.getId()) {
		case R.id.main_right: //极速开户
			// Opens a fixed account-opening page in the in-app web screen.
			Intent intent = new Intent(mActivity, MyselfWeb.class);
			intent.putExtra("title", "极速开户");
			intent.putExtra("number", 1);
			intent.putExtra(
					"content_url",
					"http://account.exchange.example:8011/account/step1.aspx?mid=799&aid=240076");
			startActivity(intent);

			break;
		case R.id.home_listview_item02_imageview1: //中间直播室第一个
			// Copies the first room's fields and starts AuthorTask directly.
			Isclass = mLifeRoomLeft.get(0).getIsclassKey();
			dtid = mLifeRoomLeft.get(0).getDtidKey();
			Dtmc = mLifeRoomLeft.get(0).getDtmcKey();
			Img = mLifeRoomLeft.get(0).getImgKey();
			mAuthorTask = new AuthorTask();
			mAuthorTask.execute();
			break;
		case R.id.home_listview_item02_imageview2: //第二个
			// canClick is a shared static flag: this branch sets it to false before starting
			// AuthorTask, and AuthorTask.onPostExecute sets it back to true, so repeat taps are
			// refused while a check is running.
			if (!SharedPreferencesKeyName.canClick) {
				Utils.showShortToast(mActivity, "正在进行数据请求！");
				return;
			}
			Isclass = mLifeRoomLeft.get(1).getIsclassKey();
			dtid = mLifeRoomLeft.get(1).getDtidKey();
			Dtmc = mLifeRoomLeft.get(1).getDtmcKey();
			Img = mLifeRoomLeft.get(1).getImgKey();
			if (mAVUser == null) {
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			} else {
				SharedPreferencesKeyName.canClick = false;
				mAuthorTask = new AuthorTask();
				mAuthorTask.execute();
			}
			break;
		case R.id.home_top_item1: //NWBCCL10 下白银
			// If the index has not arrived yet, no entry matches and the tap does nothing; the
			// tile only becomes clickable after its first quote anyway.
			for (int i = 0; i < mMarketList.size(); i++) {
				Nwbc.IndexData indexData = mMarketList.get(i);
				if (indexData.getStockCode().equalsIgnoreCase("CL10")) {
					Intent intentNwbc = new Intent(mActivity, MarketDetailActivity.class);
					intentNwbc.putExtra("stock_code", indexData.getStockCode());
					intentNwbc.putExtra("ZuoShou", zs_xby);
					intentNwbc.putExtra("StartDate", indexData.getKaiShiRiQi());
					intentNwbc.putExtra("StartTime", indexData.getKaiShiShiJian());
					intentNwbc.putExtra("EndDate", indexData.getJieShuRiQi());
					intentNwbc.putExtra("EndTime", indexData.getJieShuShiJian());
					intentNwbc.putExtra("stock_name", indexData.getStockName());
					mActivity.startActivity(intentNwbc);
				}

			}
			break;
		case R.id.home_top_item2: //NWBCCU1 下白铜
			for (int i = 0; i < mMarketList.size(); i++) {
				Nwbc.IndexData indexData = mMarketList.get(i);
				if (indexData.getStockCode().equalsIgnoreCase("CU1")) {
					Intent intentNwbc = new Intent(mActivity, MarketDetailActivity.class);
					intentNwbc.putExtra("stock_code", indexData.getStockCode());
					intentNwbc.putExtra("ZuoShou", zs_xbt);
					intentNwbc.putExtra("StartDate", indexData.getKaiShiRiQi());
					intentNwbc.putExtra("StartTime", indexData.getKaiShiShiJian());
					intentNwbc.putExtra("EndDate", indexData.getJieShuRiQi());
					intentNwbc.putExtra("EndTime", indexData.getJieShuShiJian());
					intentNwbc.putExtra("stock_name", indexData.getStockName());
					mActivity.startActivity(intentNwbc);
				}

			}
			break;
		case R.id.home_top_item3: //XAG1 下白金属
			for (int i = 0; i < mMarketList.size(); i++) {
				Nwbc.IndexData indexData = mMarketList.get(i);
				if (indexData.getStockCode().equalsIgnoreCase("XAG1")) {
					Intent intentNwbc = new Intent(mActivity, MarketDetailActivity.class);
					intentNwbc.putExtra("stock_code", indexData.getStockCode());
					intentNwbc.putExtra("ZuoShou", zs_xbby);
					intentNwbc.putExtra("StartDate", indexData.getKaiShiRiQi());
					intentNwbc.putExtra("StartTime", indexData.getKaiShiShiJian());
					intentNwbc.putExtra("EndDate", indexData.getJieShuRiQi());
					intentNwbc.putExtra("EndTime", indexData.getJieShuShiJian());
					intentNwbc.putExtra("stock_name", indexData.getStockName());
					mActivity.startActivity(intentNwbc);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a login prompt from the shared toast layout, with the input field hidden and text3
	 * shown; confirming opens LoginActivity.
	 */
	private void showDialog() {
		dialog = new Dialog(mActivity, R.style.transparent_dialog);
		customView = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_toast_view, null, false);
		txt_title = (TextView) customView.findViewById(R.id.txt_title);
		txt_title.setText("登录");
		dialog_cancel = (TextView) customView.findViewById(R.id.dialog_cancel);
		dialog_sure = (TextView) customView.findViewById(R.id.dialog_sure);
		text3 = (TextView) customView.findViewById(R.id.text3);
		edittxt_result = (EditText) customView
				.findViewById(R.id.edittxt_result);
		edittxt_result.setVisibility(View.GONE);
		text3.setVisibility(View.VISIBLE);
		dialog_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.start_Activity(mActivity, LoginActivity.class);
				dialog.dismiss();

			}
		});

		dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The prompt can only be closed through its two buttons, not by tapping outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(customView);
		dialog.show();

	}

	/**
	 * 设置banner滚动
	 */
	private void setBannerScroller() {
		// h is created only once, so later calls return without posting; the single runnable moves
		// one page forward every 5000 ms and keeps going while isScroller is true.
		if (h == null) {
			h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
					if (isScroller) {
						synchronized (this) {
							h.postDelayed(this, 5000);
						}
					} else {
						h.removeCallbacks(this);
					}
				}
			}, 5000);
		}
	}

	// 设置banner指示器
	private void setBannerIndicator() {
		Log.i("TDDDDDDDDDDD", "===============mBanner=" + mBanner.size());
		// Rebuilt from scratch so that the dot count always equals mBanner.size().
		indicatorLayout.removeAllViews();
		for (int i = 0; i < mBanner.size(); i++) {
			View v = new View(mActivity);
			v.setEnabled(true);
			v.setBackgroundResource(R.drawable.banner_indicator_selector_1);
			android.widget.LinearLayout.LayoutParams params = null;
			// Dots are squares a third of the title height, e.g. height 60 gives 20×20, or 25×25
			// before the title has been measured.
			if (height != 0) {
				params = new android.widget.LinearLayout.LayoutParams(
						height / 3, height / 3);
			} else {
				params = new android.widget.LinearLayout.LayoutParams(25, 25);
			}
			params.rightMargin = 15;
			v.setLayoutParams(params);
			indicatorLayout.addView(v);
		}
		// Marks page 0 as selected; bannerSlide calls this only when mBanner has at least one
		// entry, so child 0 exists.
		indicatorLayout.getChildAt(0).setEnabled(false);
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		MyTask myTask = new MyTask();
		myTask.execute();

		MyTask1 myTask1 = new MyTask1();
		myTask1.execute();

		MyTask2 myTask2 = new MyTask2();
		myTask2.execute();

		MyIconTask myIconTask = new MyIconTask();
		myIconTask.execute();
	}

	@Override
	public void onLoadMore() {
		// The footer is stopped at once; LoadMoreTask appends whatever the next page returns.
		listView.stopLoadMore();
		LoadMoreTask loadMoreTask = new LoadMoreTask();
		loadMoreTask.execute();
	}

	/**
	 * 重新装载新闻列表
	 */
	private void initData() {

		if (isFirst) {
			isFirst = false;
		}

		// A new NewsAdapter is built only when articles exist; otherwise the previous adapter
		// instance is attached again below.
		if (mArticleList.size() > 0) {
			adapter = new NewsAdapter(mActivity, mArticleList, imageLoader,
					options);
			listView.setPullLoadEnable(true);
		}

		if (mLifeRoomLeft.size() > 0) {
			home_listview_item02_text1.setText(mLifeRoomLeft.get(0)
					.getDtmcKey());
			imageLoader.displayImage(mLifeRoomLeft.get(0).getImgKey(),
					home_listview_item02_imageview1, options);
			// Room status "1", "10" and "5" select the texts shown; any other value leaves the
			// previous text in place.
			if (mLifeRoomLeft.get(0).getRsstatusKey().equals("1")) {
				home_listview_item02_time1.setText("待开播");
			} else if (mLifeRoomLeft.get(0).getRsstatusKey().equals("10")) {
				home_listview_item02_time1.setText("直播中");
			} else if (mLifeRoomLeft.get(0).getRsstatusKey().equals("5")) {
				home_listview_item02_time1.setText("暂停直播");
			}

			if (mLifeRoomLeft.size() > 1) { // 第二个直播间
				if (mLifeRoomLeft.get(1).getRsstatusKey().equals("1")) {
					home_listview_item02_time2.setText("待开播");
				} else if (mLifeRoomLeft.get(1).getRsstatusKey().equals("10")) {
					home_listview_item02_time2.setText("直播中");
				} else if (mLifeRoomLeft.get(1).getRsstatusKey().equals("5")) {
					home_listview_item02_time2.setText("暂停直播");
				}
				home_listview_item02_text2.setText(mLifeRoomLeft.get(1).getDtmcKey());
				imageLoader.displayImage(mLifeRoomLeft.get(1).getImgKey(),
						home_listview_item02_imageview2, options);
			}
			home_listview_item02_imageview1.setOnClickListener(this);
			// The second tile is clickable only when a second room exists, which keeps onClick's
			// get(1) within range.
			home_listview_item02_imageview2.setOnClickListener(mLifeRoomLeft.size() > 1 ? this : null);

		}
		// The adapter is attached again on every call, so each load task's rebind resets the list
		// to the current adapter.
		listView.setAdapter(adapter);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Requests the quote index as protobuf bytes; a successful response goes to listHandler, which
	 * picks the three tracked codes and starts polling.
	 */
	public void loadStoreCodeIndex() {
		String getUrl = HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/getIndex?obj=NWBC&output=pb";

		Request request = new Request.Builder()
				.url(getUrl)
				.build();

		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				//异步请求失败回调函数
				try {
					Thread.sleep(5000); //延时五秒再继续请求
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				loadStoreCodeIndex();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				//异步请求成功回调函数
				Bundle data = new Bundle();
				// The body is read on OkHttp's callback thread; only the bytes cross to the main
				// thread, inside the message Bundle.
				data.putByteArray("respData", response.body().bytes());
				final Message msg = new Message();
				msg.what = 1;
				msg.setData(data);
				listHandler.sendMessage(msg);
			}
		});
	}

	// 轮询行情动态数据
	public class DynaThread implements Runnable {
		@Override
		public void run() {
			while (dynaThreadRunFlag == true) {
				String getUrl = HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/dyna?output=pb&obj=NWBCCL10,NWBCCU1,NWBCXAG1";
				Request request = new Request.Builder()
						.url(getUrl)
						.build();
				try {
					// A blocking call on this worker thread; an IOException skips the sleep, so a
					// failed request is retried at once.
					Response response = client.newCall(request).execute();
					Bundle data = new Bundle();
					data.putByteArray("respData", response.body().bytes());
					final Message msg = new Message();
					msg.what = 1;
					msg.setData(data);
					dynaHandler.sendMessage(msg);
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// 获取轮播图、弹窗广告数据
	private class MyTask extends AsyncTask<String, Integer, String> {

		// onPreExecute方法用于在执行后台任务前做一些UI操作

		@Override
		protected void onPreExecute() {
		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {
			try {
				// Exceptions are swallowed, so a failed call leaves mBanner2 and home_dialog_pic
				// with their previous values.
				mBanner2 = AVserviceBanner.findTodos(); // 滑动广告请求

				// shownDialogs is a static map, so the popup ad is fetched and shown at most once
				// while the "home_dialog" entry is present.
				if (!SharedPreferencesKeyName.shownDialogs
						.containsKey("home_dialog")) {
					home_dialog_pic = AVserviceBanner.findAdTodos("2");
				}

			} catch (Exception e) {
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {

			try {

				if (!SharedPreferencesKeyName.shownDialogs
						.containsKey("home_dialog")) {
					if (home_dialog_pic.size() > 0
							&& !home_dialog_pic.get(0).getImgurlKey().equals("")) {

						showNewsDialog();

						// Recording the key stops later refreshes from fetching or showing the
						// popup again.
						SharedPreferencesKeyName.shownDialogs.put("home_dialog",
								true);
					}
				}

				if (mBanner2.size() > 0) {
					// mBanner now points to a new list, so bannerAdapter keeps the old list until
					// bannerSlide rebuilds it.
					mBanner = new ArrayList<Ad>();
					mBanner.clear();
					if (!isFirst) {
						bannerAdapter.notifyDataSetChanged(); // 更新
						initData();
					}
					// The copy into mBanner runs 10 ms later on the main thread, after the current
					// rebind; it also ends the pull-to-refresh spinner.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.stopRefresh();
							mBanner.addAll(mBanner2);
							initData();
						}
					}, 10);
				} else {
					// The failure message depends on isFirst: one text for the first load and
					// another for a refresh.
					if (isFirst) {
						Utils.showShortToast(getActivity(), "获取数据失败，请检查网络！");
					} else {
						Utils.showShortToast(getActivity(), "刷新数据失败！！");
					}
					listView.stopRefresh();
				}
			} catch (Exception e) {

				Log.e("TAGGGGG", "e=" + e);

			}

		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
		}
	}

	// 获取直播间数据
	private class MyTask1 extends AsyncTask<String, Integer, String> {

		// onPreExecute方法用于在执行后台任务前做一些UI操作

		@Override
		protected void onPreExecute() {
		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {
			// The "tb" value comes from the current user, or from stored values when no one is
			// logged in, and is passed to the live-room query.
			try {

				String tb = null;
				AVUser mAVUser = AVUser.getCurrentUser();
				if (mAVUser == null) {
					tb = Utils.getValue(mActivity, "tb");
				} else {
					tb = mAVUser.getString("tb");
				}
				mLifeRoomLeft2 = AVserviceLifeRoomLeft.findTodos(tb);// 直播间列表请求
			} catch (Exception e) {
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {
			// On the first load the list is cleared and the copy is queued even when the result is
			// empty; on later refreshes an empty result keeps the current rooms.
			if (mLifeRoomLeft2.size() > 0 || isFirst == true) {
				mLifeRoomLeft.clear();
				if (!isFirst) {
					adapter.notifyDataSetChanged(); // 更新
					initData();
				}
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
						// Staging contents are moved into the displayed list and the staging list
						// is cleared, so the next fetch starts empty.
						mLifeRoomLeft.addAll(mLifeRoomLeft2);
						mLifeRoomLeft2.clear();
						initData();
					}
				}, 10);
			}
		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
		}
	}

	// 获取新闻列表数据
	private class MyTask2 extends AsyncTask<String, Integer, String> {

		// onPreExecute方法用于在执行后台任务前做一些UI操作

		@Override
		protected void onPreExecute() {
		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {
			try {
				// Offset 0 requests the first page; LoadMoreTask passes the current list size for
				// later pages.
				mArticleList2 = AVserviceArticleList.findTodos(0); // 新闻列表请求
			} catch (Exception e) {
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {

			// Same rule as the live rooms: the first load always replaces the list, while a
			// refresh replaces it only with a non-empty result.
			if (mArticleList2.size() > 0 || isFirst == true) {// 获取的新闻大于0
				mArticleList.clear();
				if (!isFirst) {
					adapter.notifyDataSetChanged(); // 更新
					initData(); // 重新装载
				}
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
						mArticleList.addAll(mArticleList2);
						mArticleList2.clear();
						// bannerSlide runs only if MyTask's delayed copy has already filled
						// mBanner; otherwise the banner stays unset until a later refresh.
						if (mBanner.size() > 0) {
							bannerSlide(); // 滑动设置
						} else {
							mBanner.clear();
						}
						initData();
					}
				}, 10);
			}
		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * Checks the user's access to the room in dtid, then fetches server settings for the room;
	 * onPostExecute opens the matching live screen, shows the room dialog, or shows the server
	 * message.
	 */
	private class AuthorTask extends AsyncTask<String, Integer, String> {
		private Response response;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				AVUser mAVUser = AVUser.getCurrentUser();
				if (mAVUser != null) {
					// Ids come from the logged-in user, or from stored values when no one is
					// logged in.
					userId = mAVUser.getString("UserID");
					groupId = mAVUser.getString("GroupID");
				} else {
					userId = Utils.getValue(mActivity, "UserID");
					groupId = Utils.getValue(mActivity, "GroupID");
				}

				mCheckUserList = AVserviceCheckUser.findTodos(groupId, userId,
						dtid);
				// The form field "key" holds a JSON object, e.g. CompanyID 7 and dtid 12 give
				// key={"CompanyID":7,"LiveID":12}; dtid is inserted without quotes.
				RequestBody formBody = RequestBody
						.create(MediaType
										.parse("application/x-www-form-urlencoded"),
								"key={\"CompanyID\":"
										+ HttpConfig.CompanyID
										+ ",\"LiveID\":" + dtid + "}");
				Request request = new Request.Builder()
						.url(HttpConfig.api() + "/api/interface/choice-service")
						.post(formBody).build();
				response = client.newCall(request).execute();
				return response.body().string(); // 在后台线程读取并关闭响应体
			} catch (Exception e) {
				// Any exception above marks Respcode and ends with a null result; response stays
				// null if the request itself never completed.
				Respcode = "119";
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			// Re-enables the second live tile whatever the outcome.
			SharedPreferencesKeyName.canClick = true;
			// A missing or unsuccessful response only shows a toast; the code below still goes on
			// to check mCheckUserList.
			if (response == null || !response.isSuccessful()) {
				Utils.showShortToast(
						mActivity.getApplicationContext(), "网络链接失败，请稍候再试");
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					JSONObject datas = obj.getJSONObject("data");
					// The three values are stored in static HttpConfig fields, where other screens
					// can read them.
					if (datas != null) {
						HttpConfig.MOSTCYS = datas.getString("MostCys");
						HttpConfig.SERVERIP = datas.getString("ServerIp");
						HttpConfig.PUBLICDT = datas.getString("PublicDt");
					}
				} catch (Exception e) {
					// Only a malformed or incomplete JSON body stops here, before any room screen
					// is opened.
					Utils.showShortToast(
							mActivity.getApplicationContext(), "网络链接失败，请稍候再试");
					return;
				}
			}
			try {
				// A missing RespCode leaves -1, which falls to the default branch and shows the
				// server message.
				int respCode = -1;
				String code = mCheckUserList.get(0).getString("RespCode");
				if (code != null) {
					respCode = Integer.parseInt(code);
				}
				String msg = mCheckUserList.get(0).getString("msg");
				Log.e("TAG====", "code=" + respCode);
				switch (respCode) {
					case 0:
					case 1100101:
						// Class "5" or "4" opens LivePlayerActivity; any other class opens
						// LiveTabActivity, in both cases with the same slide-in animation.
						if (Isclass.equals("5") || Isclass.equals("4")) {
							Intent intent_info = new Intent(mActivity,
									LivePlayerActivity.class);
							intent_info.putExtra("liveid", dtid);
							mActivity.startActivity(intent_info);
							mActivity.overridePendingTransition(
									R.animator.push_left_in,
									R.animator.push_left_out);
						} else {
							Intent intent_info = new Intent(mActivity, LiveTabActivity.class);
							intent_info.putExtra("liveid", dtid);
							mActivity.startActivity(intent_info);
							mActivity.overridePendingTransition(
									R.animator.push_left_in,
									R.animator.push_left_out);
						}
						break;
					case 1101000:
						String dtmc = mCheckUserList.get(0).getString("tvname");
						String imgUrl = mCheckUserList.get(0).getString("imgurl");
						String content = mCheckUserList.get(0).getString("maincon");
						// If a dialog is already showing, nothing new is built, so repeat taps do
						// not stack dialogs.
						if (dialog != null) {
							if (dialog.isShowing()) {
								return;
							}
						}

						dialog = new Dialog(mActivity,
								R.style.transparent_dialog);
						customView = LayoutInflater.from(mActivity).inflate(
								R.layout.dialog_home, null, false);
						cancel_image = (ImageView) customView
								.findViewById(R.id.cancel_image);
						dialog_home_image = (ImageView) customView
								.findViewById(R.id.dialog_home_image);
						dialog_home_title = (TextView) customView
								.findViewById(R.id.dialog_home_title);
						dialog_home_text = (TextView) customView
								.findViewById(R.id.dialog_home_text);
						dialog_home_title.setText(dtmc);
						dialog_home_text.setText(content);
						imageLoader.displayImage(imgUrl, dialog_home_image);
						cancel_image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.setCanceledOnTouchOutside(false);
						dialog.setContentView(customView);
						dialog.show();
						break;
					default:
						Utils.showShortToast(
								mActivity.getApplicationContext(), msg);
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected void onCancelled() {
		}
	}

	// 校验登录状态
	private class IsLoginTask extends AsyncTask<String, Integer, String> {
		private List<IsLogin> isLogins;

		@Override
		protected void onPreExecute() {
		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {
			try {
				isLogins = AVserviceIsLogin.findTodos();

			} catch (Exception e) {
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {
			if (isLogins.size() > 0) {
				// On code "-402" the user is told that they must log in again and is logged out
				// locally; any other code changes nothing.
				if (isLogins.get(0).getRespcodeKey()
						.equalsIgnoreCase("-402")) {
					Utils.showLongToast(getActivity(), "您的账号在其他地方被登录或者未操作时间过长，请重新登录");
					AVUser.logOut(); // 退出登录
					return;
				}
			}
		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
		}
	}

	// 获取首页静态广告图
	private class MyIconTask extends AsyncTask<String, Integer, String> {

		// onPreExecute方法用于在执行后台任务前做一些UI操作

		@Override
		protected void onPreExecute() {
		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {

			String tb = null;
			AVUser mAVUser = AVUser.getCurrentUser();
			if (mAVUser == null) {
				tb = Utils.getValue(mActivity, "tb");
			} else {
				tb = mAVUser.getString("tb");
			}

			try {
				home_dialog_pic1 = AVserviceBanner.findAdTodos("3");
			} catch (Exception e) {
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {

			if (home_dialog_pic1 != null && home_dialog_pic1.size() > 0) {

				// Glide caches both the original and the transformed image on disk.
				Glide.with(getActivity()).load(home_dialog_pic1.get(0).getImgurlKey())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(image_bangner);
				image_bangner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap records an analytics event before opening the ad link in
						// MyselfWeb.
						MobclickAgent.onEvent(getActivity(), "HomePageStaticAD");
						Intent intent1 = new Intent(getActivity(),
								MyselfWeb.class);

						intent1.putExtra("title", home_dialog_pic1.get(0)
								.getTitleKey());
						intent1.putExtra("content_url", home_dialog_pic1
								.get(0).getLinkurlKey());
						intent1.putExtra("ArticleTitle_KEY",
								home_dialog_pic1.get(0).getTitleKey());
						intent1.putExtra("ArticlePicUrl_KEY",
								home_dialog_pic1.get(0).getImgurlKey());
						mActivity.startActivity(intent1);
					}
				});
			}
		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * Fetches the next page of articles, starting at the current list size, and appends it to
	 * mArticleList.
	 */
	private class LoadMoreTask extends AsyncTask<String, Integer, String> {
		List<ArticleList> tmpArticleList;

		@Override
		protected String doInBackground(String... arg0) {
			// The offset equals the number of articles already shown, e.g. 20 loaded articles
			// request the page that starts at 20.
			tmpArticleList = AVserviceArticleList.findTodos(mArticleList
					.size());
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// The adapter is invalidated before the append and told of the change after it, with
			// both steps on the main thread.
			adapter.notifyDataSetInvalidated();
			mArticleList.addAll(tmpArticleList);
			adapter.notifyDataSetChanged();

			super.onPostExecute(s);
		}

	}

}
