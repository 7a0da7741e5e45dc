/*
 * Shows the teaching team of a live room in a list, with a header line naming every teacher. When
 * the activity is created it reads dtid from LivePlayerActivity and starts a background task that
 * fetches the team for that id. If the answer is not null, initView binds the list, adds the
 * header and fills it with the joined names. The empty-state layout is hidden at creation and
 * stays hidden.
 */
package com.galriro.rtjf.activity.live;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.LiveOneDetailAdapter;
import com.galriro.rtjf.common.model.FanFxsMessTeam;
import com.galriro.rtjf.common.service.LiveListAVService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LiveTeacherIntroduceFragment extends Fragment {

	private ListView live_main_one_detail_listView;// 信息显示列表
	private RelativeLayout live_main_one_RL;// 空布局
	private FragmentActivity mActivity;
	private MyTask mTask;
	private View mParentView;
	private LinearLayout relative;
	private TextView live_main_one_detail_title;
	private String dtID;
	/**
	 * Only the prefix is kept here; initView builds each title on a local copy.
	 */
	private String title = "主讲老师：";
	private volatile List<FanFxsMessTeam> mDetailList;
	private LiveOneDetailAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_main_one_detail, container,
				false);

		live_main_one_RL = (RelativeLayout) view
				.findViewById(R.id.live_main_one_RL);
		// Hidden here and again in initView; nothing in this class shows it.
		live_main_one_RL.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParentView = getView();
		mActivity = getActivity();
		// Read once, at this point; if LivePlayerActivity.dtid has not been set yet, null is
		// passed to the team lookup.
		dtID = LivePlayerActivity.dtid;
		// Started here rather than in onCreateView because initView needs mParentView and
		// mActivity, which are set just above.
		mTask = new MyTask();
		mTask.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LiveTeacherIntroduceFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LiveTeacherIntroduceFragment");
	}

	private void initView() {

		live_main_one_detail_listView = (ListView) mParentView
				.findViewById(R.id.live_main_one_detail_listView);
		live_main_one_RL = (RelativeLayout) mParentView
				.findViewById(R.id.live_main_one_RL);

		live_main_one_RL.setVisibility(View.GONE);

		relative = (LinearLayout) mActivity.getLayoutInflater().inflate(
				R.layout.live_main_one_detail_item1, null);

		live_main_one_detail_title = (TextView) relative
				.findViewById(R.id.live_main_one_detail_title);
		// Joins the names with "，" and none after the last; for names A and B the title becomes
		// "主讲老师：A，B". The names go onto a copy of the prefix, so a second call starts afresh.
		String title = this.title;
		// An empty list skips the loop, so the title is the bare prefix "主讲老师：".
		for (int i = 0; i < mDetailList.size(); i++) {
			title = title + mDetailList.get(i).getNameKey();
			if (i + 1 != mDetailList.size()) {
				title = title + "，";
			}
		}

		// The adapter gets the same list the title was built from.
		adapter = new LiveOneDetailAdapter(mActivity, mDetailList);
		// The header goes in before setAdapter, which ListView requires below API 19.
		live_main_one_detail_listView.addHeaderView(relative);
		live_main_one_detail_listView.setAdapter(adapter);
		live_main_one_detail_title.setText(title);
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
				// An exception is logged and leaves mDetailList null, so onPostExecute builds
				// nothing.
				mDetailList = LiveListAVService.findTeam(dtID);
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
			Log.i("TAG", "mDetailList= " + mDetailList);
			// A null result leaves the list with no adapter and no header, while an empty list
			// still builds one with a prefix-only title.
			if (mDetailList != null) {
				initView();
			}
		}

		// onCancelled方法用于在取消执行中的任务时更改UI
		@Override
		protected void onCancelled() {
			Log.i("onCancelled", "onCancelled() called");
		}
	}
}
