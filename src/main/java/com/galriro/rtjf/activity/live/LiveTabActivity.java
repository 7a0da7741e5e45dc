/*
 * Opens a live room whose id arrives in the intent, and fetches its data in two background steps
 * before any view is bound. MyTask loads the room detail for liveid and copies its first entry
 * into public static strings. On success it starts MyTask1, which loads the room's ad banner and
 * play address, writes the play number, address and token to preferences, then builds the two tabs
 * and may show the ad dialog once per dtid. The back button and onDestroy both blank those
 * preference values, and onDestroy also cancels both tasks and stops the shared hub connection.
 */
package com.galriro.rtjf.activity.live;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galriro.rtjf.R;
import com.galriro.rtjf.SysApplication;
import com.galriro.rtjf.activity.home.adapter.HomeTabAdapter;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.interfaces.AVserviceBanner;
import com.galriro.rtjf.common.interfaces.AVservicePlayURL;
import com.galriro.rtjf.common.interfaces.AVserviceZhiboDetail;
import com.galriro.rtjf.common.model.Ad;
import com.galriro.rtjf.common.model.PlayURL;
import com.galriro.rtjf.common.model.ZhiboDetail;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CustomDialog;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.zsoft.signala.hubs.HubConnection;

import java.util.ArrayList;
import java.util.List;

public class LiveTabActivity extends FragmentActivity implements
		View.OnClickListener {
	public LivePlayerFragment mLivePlayerFragment;
	public LiveStyleFragment mLiveStyleFragment;
	private RelativeLayout live_tab_main_backR;
	private RelativeLayout live_tab_main_JY;
	private RadioGroup live_tab_main_RG;
	private RadioButton live_tab_main_RB1;
	private RadioButton live_tab_main_RB2;
	private FrameLayout live_tab_main_frag;
	/**
	 * Holds the player fragment at index 0 and the style fragment at index 1; the fragId given to
	 * TabFragmentAdapter indexes this list and picks the matching radio button.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Static, so it is shared by every instance of this activity; onDestroy stops it and resets it
	 * to null.
	 */
	public static HubConnection con = null;
	/**
	 * These public static strings are filled by MyTask.onPostExecute from the first detail entry,
	 * so other classes can read them without a reference to the activity.
	 */
	public static String liveid;
	private SystemBarTintManager tintManager;
	public static String dtid;
	public static String zbName;
	public static String ztid;
	private int fragId;
	public static String pubfxsid;
	public static String TvUrl;
	public static String zbid;
	public static String Cys;
	private View Top_layout;
	/**
	 * Volatile because the background threads write these lists and onPostExecute reads them on
	 * the main thread.
	 */
	private volatile List<PlayURL> mPlayURLList;
	/**
	 * MyTask1 also copies these three values into preferences under "Number", "PlayUrl" and
	 * "SLToken", which clearData later blanks.
	 */
	public static String NumberKey;// 请求成功之后返回doudu给信号值
	public static String PlayurlKey;// 请求成功之后返回視頻地址
	public static String StudentclienttokenKey;

	private CustomDialog customDialog;
	private List<Ad> live_dialog_pic2;
	private ImageView btn_cancel, btn_sure;
	private ImageLoader imageLoader; // 图片加载类
	private volatile List<ZhiboDetail> mZhiboDetailList;
	private MyTask mTask;
	private MyTask1 myTask1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_tab_main);
		initWindow();

		// Stored before MyTask starts, because its doInBackground reads this static value.
		liveid = getIntent().getStringExtra("liveid");

		// Starts the chain detail, then play address, then initView; until it finishes, no view is
		// bound and no click listener is set.
		mTask = new MyTask();
		mTask.execute();

		/**
		 * 将activity添加到activity栈中
		 */
		SysApplication.getInstance().addActivity(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化各控件，并设置监听器和适配器
	 */
	@SuppressWarnings("deprecation")
	protected void initView() {
		live_tab_main_backR = (RelativeLayout) findViewById(R.id.live_tab_main_backR);
		live_tab_main_JY = (RelativeLayout) findViewById(R.id.live_tab_main_JY);
		live_tab_main_RG = (RadioGroup) findViewById(R.id.live_tab_main_RG);
		live_tab_main_RB1 = (RadioButton) findViewById(R.id.live_tab_main_RB1);
		live_tab_main_RB2 = (RadioButton) findViewById(R.id.live_tab_main_RB2);
		live_tab_main_backR.setOnClickListener(this);
		live_tab_main_JY.setOnClickListener(this);
		live_tab_main_frag = (FrameLayout) findViewById(R.id.live_tab_main_frag);

		// Because the player fragment is added first and the style fragment second,
		// TabFragmentAdapter(1) opens on the style tab and checks the second button.
		mLivePlayerFragment = new LivePlayerFragment();
		mLiveStyleFragment = new LiveStyleFragment();
		mLiveStyleFragment.setLiveid(liveid);
		fragments.add(mLivePlayerFragment);
		fragments.add(mLiveStyleFragment);
		TabFragmentAdapter(1);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * TAB点击事件
	 */
	private void TabFragmentAdapter(int fragId) {
		// Only 0 and 1 check a button; any other value checks neither, yet it is still handed to
		// the adapter.
		if (fragId == 0) {
			live_tab_main_RB1.setChecked(true);
		} else if (fragId == 1) {
			live_tab_main_RB2.setChecked(true);
		}

		HomeTabAdapter tabAdapter = new HomeTabAdapter(this, fragments,
				R.id.live_tab_main_frag, live_tab_main_RG, fragId);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new HomeTabAdapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						// The switch has only a default branch, so a tab change does nothing
						// beyond what the adapter itself does.
						switch (checkedId) {
						default:
							break;
						}
					}
				});

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// Translucent bars need API 19; below it nothing is set and tintManager stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.top_bottom_background));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/**
	 * 界面各控件点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_tab_main_backR:
			// Blanks the play number, address and token first, so values from this room do not
			// stay behind in preferences after it closes.
			clearData();
			Utils.finish(LiveTabActivity.this);

			break;
		case R.id.live_tab_main_JY:
			// A null intent means the package is not installed, so a toast asks the user to
			// download it instead.
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					"com.muchinfo.xbdz");
			if (intent != null) {
				startActivity(intent);
			} else {
				Utils.showLongToast(getApplicationContext(), "请下载西北交易APP!");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs clearData again so that leaving by any path other than the back button also blanks
		// the stored values.
		clearData();
		fragments.clear();
		// requests still running must not build the room after it is gone
		mTask.cancel(true);
		// myTask1 is still null if MyTask never reached its success path.
		if (myTask1 != null) {
			myTask1.cancel(true);
		}
		// the room's hub connection leaves with the screen, so the room stops counting this user
		if (con != null) {
			con.removeAllHubs();
			con.Stop();
			con = null;
		}
	}

	/**
	 * 清空数据
	 */
	private void clearData() {
		// The keys are overwritten with empty strings rather than removed.
		Utils.putValue(getApplicationContext(), "Number", "");
		Utils.putValue(getApplicationContext(), "PlayUrl", "");
		Utils.putValue(getApplicationContext(), "SLToken", "");
	}

	/**
	 * Without the call to super, neither view nor fragment state is written to the bundle, so a
	 * recreated activity starts again from its intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存实例状态
	}

	private class MyTask extends AsyncTask<String, Integer, String> {

		// onPreExecute方法用于在执行后台任务前做一些UI操作
		@Override
		protected void onPreExecute() {
			Log.i("test", "onPreExecute() called");

		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {
			Log.i("doInBackground", "doInBackground(Params... params) called");
			try {
				// Any exception, including toString on a null result, is caught and logged; it
				// leaves the list null, which onPostExecute treats as failure.
				mZhiboDetailList = AVserviceZhiboDetail.findTodos(liveid);
				Log.e("mZhiboDetailList", mZhiboDetailList.toString());
			} catch (Exception e) {
				Log.e("Exception", "" + e.getMessage());
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
			Log.i("onProgressUpdate",
					"onProgressUpdate(Progress... progresses) called");

		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {
			Log.i("onPostExecute", "onPostExecute(Result result) called");
			// With no detail (a failed or empty answer) the room cannot be built.
			if (mZhiboDetailList == null || mZhiboDetailList.isEmpty()) {
				Utils.showShortToast(getApplicationContext(), "网络链接失败，请稍候再试");
				finish();
				return;
			}

			// Only the first entry is used; String.valueOf turns a null field into the text "null"
			// instead of throwing.
			Cys = String.valueOf(mZhiboDetailList.get(0).getCysKey());// 获取cys
			TvUrl = String.valueOf(mZhiboDetailList.get(0).getTvurlKey());// 获取视频访问地址

			zbid = String.valueOf(mZhiboDetailList.get(0).getZbidKey());
			dtid = String.valueOf(mZhiboDetailList.get(0).getDtidKey());
			ztid = String.valueOf(mZhiboDetailList.get(0).getZtidKey());
			zbName = String.valueOf(mZhiboDetailList.get(0).getZbnameKey());
			pubfxsid = String.valueOf(mZhiboDetailList.get(0).getPubfxsidKey());

			Log.e("TvUrl", TvUrl);
			// MyTask1 is started only here, so TvUrl and dtid are already set when it reads them.
			myTask1 = new MyTask1();
			myTask1.execute();

		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
			Log.i("onCancelled", "onCancelled() called");
		}
	}

	private class MyTask1 extends AsyncTask<String, Integer, String> {

		// onPreExecute方法用于在执行后台任务前做一些UI操作
		@Override
		protected void onPreExecute() {
			Log.i("test", "onPreExecute() called");

		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... params) {
			// The map is keyed "home_dialog" + dtid, so dtid 12 gives "home_dialog12", one mark
			// per room.
			if (!SharedPreferencesKeyName.shownDialogs.containsKey("home_dialog"
					+ dtid)) {

				live_dialog_pic2 = AVserviceBanner.findAdTodos("" + dtid);

			}
			live_dialog_pic2 = AVserviceBanner.findAdTodos("" + dtid);

			Log.i("doInBackground", "doInBackground(Params... params) called");
			try {
				// TvUrl comes from MyTask, which starts this task only when it found the room.
				mPlayURLList = AVservicePlayURL.findTodos(TvUrl);
			} catch (Exception e) {
				Log.e("Exception", "" + e.getMessage());
			}
			return null;
		}

		// onProgressUpdate方法用于更新进度信息
		@Override
		protected void onProgressUpdate(Integer... progresses) {
			Log.i("onProgressUpdate",
					"onProgressUpdate(Progress... progresses) called");

		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {
			Log.i("onPostExecute", "onPostExecute(Result result) called");

			// Only a non-empty answer writes the three values; otherwise the fields and
			// preferences keep whatever they held before.
			if (mPlayURLList != null && mPlayURLList.size() > 0) {
				NumberKey = mPlayURLList.get(0).getNumberKey();
				PlayurlKey = mPlayURLList.get(0).getPlayurlKey();
				StudentclienttokenKey = mPlayURLList.get(0)
						.getStudentclienttokenKey();
				Utils.putValue(getApplicationContext(), "Number", NumberKey);
				Utils.putValue(getApplicationContext(), "PlayUrl", PlayurlKey);
				Utils.putValue(getApplicationContext(), "SLToken",
						StudentclienttokenKey);
			}
			// The tabs are built whether or not a play address was found.
			initView();
			// The dialog appears only when this room is not yet marked, the ad list has an entry
			// and its first image address is not empty; the mark is set right after showing, so a
			// later visit to the same dtid skips it while the map keeps the entry.
			if (!SharedPreferencesKeyName.shownDialogs.containsKey("home_dialog"
					+ dtid)
					&& live_dialog_pic2 != null && !live_dialog_pic2.isEmpty()
					&& !live_dialog_pic2.get(0).getImgurlKey().equals("")) {

				showNewsDialog();

				SharedPreferencesKeyName.shownDialogs.put("home_dialog" + dtid,
						true);
			}

			Log.i("onPostExecute", "asd33333333");

		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
			Log.i("onCancelled", "onCancelled() called");
		}
	}

	private void showNewsDialog() {

		imageLoader = ImageLoader.getInstance();

		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		customDialog = new CustomDialog(LiveTabActivity.this,
				R.layout.dialog_news1) {

			@Override
			public void initViews() {
				btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
				btn_sure = (ImageView) findViewById(R.id.btn_sure);

				// The ad picture is loaded into btn_sure, so the picture itself is the tap target.
				imageLoader.displayImage(live_dialog_pic2.get(0).getImgurlKey(),
						btn_sure);

				btn_sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty link only closes the dialog; otherwise MyselfWeb opens with the
						// ad's title, link and image, and the dialog closes in both cases.
						if (!live_dialog_pic2.get(0).getLinkurlKey().equals("")) {

							Intent intent = new Intent(LiveTabActivity.this,
									MyselfWeb.class);

							intent.putExtra("title", live_dialog_pic2.get(0)
									.getTitleKey());

							intent.putExtra("content_url", live_dialog_pic2
									.get(0).getLinkurlKey());
							intent.putExtra("ArticleTitle_KEY", live_dialog_pic2
									.get(0).getTitleKey());
							intent.putExtra("ArticlePicUrl_KEY",
									live_dialog_pic2.get(0).getImgurlKey());
							intent.putExtra("number", 11);
							LiveTabActivity.this.startActivity(intent);

						}
						dismiss();
					}
				});
				// 点击后取消窗体
				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();

					}
				});

			}
		};

		Log.e("TAGGGGGGGG22", "111111111111");

		customDialog.show();

		Log.e("TAGGGGGGGG22", "222222222222");

	}
}
