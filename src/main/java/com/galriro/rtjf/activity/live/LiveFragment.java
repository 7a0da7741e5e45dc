/*
 * Shows the list of live rooms. An AsyncTask looks up the rooms in the background by the "tb"
 * value of the logged-in user, or by the stored value when nobody is logged in. On the main thread
 * it then rebuilds the list view with a new adapter. The first load starts in onResume when the
 * static is_login flag is 0, and later loads come from pull-to-refresh. isFirst records whether
 * the list view has been set up yet, so stopRefresh is called only once it exists.
 */
package com.galriro.rtjf.activity.live;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.LiveListAdapter;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.model.ZhiboList;
import com.galriro.rtjf.common.service.LiveListAVService;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.LoadingDialog;
import com.galriro.rtjf.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 直播列表界面
 *
 */
public class LiveFragment extends Fragment implements
		XListView.IXListViewListener {
	/**
	 * Static, so the list loads automatically only once per MainActivity (its onCreate and log-in
	 * reset it); later loads come only from pull-to-refresh.
	 */
	public static int is_login = 0;
	// listview
	private XListView LiveList_list;

	private LiveListAdapter mLiveListAdapter;
	/**
	 * Volatile because the background task assigns it and onPostExecute reads it on the main
	 * thread; each load replaces the list rather than editing it.
	 */
	private volatile List<ZhiboList> mLiveList;// 实体类
	private View mParentView;// 主界面framgetn
	private FragmentActivity mActivity;
	private MyTask mTask;
	private TextView main_right;
	private String user_id = "";
	private RelativeLayout RL_back_text;
	private View Top_layout;
	/**
	 * Any message dismisses the loading dialog if it is showing; the message itself is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};
	/**
	 * Stays true until loadinit first runs, which is also when LiveList_list is first assigned.
	 */
	private boolean isFirst = true;
	private LoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_main_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParentView = getView();
		mActivity = getActivity();
		main_right = (TextView) mParentView.findViewById(R.id.main_right);
		main_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity, MyselfWeb.class);
				intent.putExtra("title", "极速开户");
				intent.putExtra("number", 1);
				intent.putExtra("content_url",
						"http://account.example:8011/account/step1.aspx?mid=799&aid=240076");
				startActivity(intent);
			}
		});
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics tool can time this page.
		MobclickAgent.onPageStart("LiveFragment");
		if (is_login == 0) {
			// The flag is set before the task starts, so another resume does not start a second
			// initial load.
			is_login = 1;
			// 直播列表线程
			mTask = new MyTask();
			mTask.execute();
		}
	}

	private void setListener() {
	}

	@Override
	public void setMenuVisibility(boolean menuVisibile) {
		super.setMenuVisibility(menuVisibile);
		if (this.getView() != null) {
			this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LiveFragment");
	}

	/**
	 * 加载方法
	 */
	private void loadinit() {
		// Every call looks the view up again and creates a new adapter, so a refresh replaces the
		// adapter instead of notifying the old one.
		isFirst = false;
		LiveList_list = (XListView) mParentView
				.findViewById(R.id.live_main_listview);
		LiveList_list.setPullLoadEnable(false);
		// Only pull-to-refresh is enabled, so onLoadMore stays empty.
		LiveList_list.setPullRefreshEnable(true);
		LiveList_list.setXListViewListener(this);
		mLiveListAdapter = new LiveListAdapter(mActivity, mLiveList);
		LiveList_list.setAdapter(mLiveListAdapter);
		LiveList_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// This local task shadows the mTask field and leaves the field unchanged.
		MyTask mTask = new MyTask();
		mTask.execute();
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 执行api底层方法
	 */
	private class MyTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			AVUser mAVUser = AVUser.getCurrentUser();
			String userid = "";
			if (mAVUser == null) {
				// With nobody logged in, the value stored under "tb" is used as the lookup key.
				userid = Utils.getValue(mActivity, "tb");
			} else {
				userid = mAVUser.getString("tb");
			}
			try {
				// If the lookup throws, the exception is swallowed and mLiveList keeps its
				// previous value (null on the first run), and the adapter is still built over it.
				mLiveList = LiveListAVService.findLiveLists(userid);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			// On the first result the list view does not exist yet, so stopRefresh is skipped;
			// after that the refresh header is closed before the list is rebuilt.
			if (!isFirst) {
				LiveList_list.stopRefresh();
			}
			loadinit();
		}

		@Override
		protected void onCancelled() {
		}
	}

}
