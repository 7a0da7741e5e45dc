/*
 * Lists the signed-in user's messages from the current week up to today. An AsyncTask resolves the
 * user's tb value, queries AVserviceLiveMessage for the date range off the main thread, and on
 * completion rebuilds the list view and adapter around the result. Pull-to-refresh starts the same
 * task again. Tapping a row plays that message through the hosting MyselfMessageActivity and marks
 * it selected in the adapter.
 */
package com.galriro.rtjf.activity.myself.messagefragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.MyselfMessageActivity;
import com.galriro.rtjf.activity.myself.adapter.MyselfMessageAdapter;
import com.galriro.rtjf.common.interfaces.AVserviceLiveMessage;
import com.galriro.rtjf.common.model.LiveMessage;
import com.galriro.rtjf.utils.DateUtils;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class MyselfMomentMessage extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView listview;
	private View view;
	private List<LiveMessage> liveMessageList;
	private MyselfMessageAdapter adapter;
	private MyTask mTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and kept across view recreation; it is detached from any old
		// parent first because a view can have only one parent.
		if (view == null) {
			view = View.inflate(getActivity(), R.layout.xxlistview, null);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new MyTask().execute();
	}

	@Override
	public void onRefresh() {
		listview.stopRefresh();
		// Each refresh starts a new task object, since an AsyncTask instance can execute only
		// once.
		new MyTask().execute();
	}

	@Override
	public void onLoadMore() {

	}

	private boolean isFirst = true;

	/**
	 * Called after each query; it builds a new adapter over the current liveMessageList rather
	 * than updating the existing one.
	 */
	private void loadint() {
		isFirst = true;

		listview = (XListView) view.findViewById(R.id.news_main_listview);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		adapter = new MyselfMessageAdapter(getActivity(), liveMessageList);
		listview.setAdapter(adapter);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listview.setOnItemClickListener(this);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyselfMomentMessage");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyselfMomentMessage");
	}

	private class MyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String tb = "";
			// The tb value comes from the logged-in user when there is one, otherwise from values
			// stored locally under "tb".
			AVUser mAVUser = AVUser.getCurrentUser();
			if (mAVUser == null) {
				tb = Utils.getValue(getActivity(), "tb");
			} else {
				tb = mAVUser.getString("tb");
			}
			// Any exception here is swallowed, leaving liveMessageList as it was before the task
			// ran.
			try {
				Date toDayDate = new Date();
				List<Date> weekList = DateUtils.dateToWeek(toDayDate);
				String weekForOne = null;
				String toDayDateStr = DateUtils.formatDate(toDayDate);
				// With more than one week date, the range runs from the list's last element to
				// today; otherwise the query covers today alone.
				if (weekList.size() > 1) {
					weekForOne = DateUtils.formatDate(weekList.get(weekList.size() - 1));
					for (Date date : weekList) {
						
						Log.e("111", DateUtils.formatDate(date));
					}
					Log.e("111", "weekForOne:" + weekForOne+"  toDayDateStr:" + toDayDateStr);
					if (weekForOne != null && toDayDateStr != null) {
						liveMessageList = AVserviceLiveMessage.findTodos(0, tb, weekForOne, toDayDateStr);
					}
				} else {
					if (toDayDateStr != null) {
						liveMessageList = AVserviceLiveMessage.findTodos(0, tb, toDayDateStr, toDayDateStr);
					}
				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isFirst) {
				listview.stopRefresh();
			}
			loadint();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are one ahead of list indices, so position 3 in a list of 3 plays index 2;
		// a position past the list size plays nothing but still sets the selection.
		if (liveMessageList.size() + 1 > position) {
			((MyselfMessageActivity) getActivity()).play(liveMessageList.get(position - 1));
		}
		adapter.select = position - 1;
		adapter.notifyDataSetChanged();
	}
}
