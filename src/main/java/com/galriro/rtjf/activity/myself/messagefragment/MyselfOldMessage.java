/*
 * Lists the user's messages either for last week or for one chosen day. On start it queries last
 * week's range. Tapping the header opens CalendarActivity, whose result either switches to a
 * single day (code 4, with the date shown in the label) or back to last week (code 3). Queries run
 * in an AsyncTask that takes a date string and a mode tag, WEEK or DAY, and on completion rebuilds
 * the list and adapter. Tapping a row plays that message through the hosting
 * MyselfMessageActivity.
 */
package com.galriro.rtjf.activity.myself.messagefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MyselfOldMessage extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
		View.OnClickListener {
	private XListView listview;
	private View view;
	private List<LiveMessage> liveMessageList;
	private MyselfMessageAdapter adapter;
	private RelativeLayout myself_main_news;
	private TextView myself_main_open;
	/**
	 * Mode tags passed as the task's second parameter; any value other than WEEK is handled as a
	 * single-day query.
	 */
	private static final String WEEK = "week";
	private static final String DAY = "day";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		// The shared layout's header row is made visible here so that tapping it can open the
		// calendar picker.
		myself_main_news = (RelativeLayout) view.findViewById(R.id.myself_main_news);
		myself_main_news.setVisibility(View.VISIBLE);
		myself_main_news.setOnClickListener(this);
		myself_main_open = (TextView) view.findViewById(R.id.myself_main_open);
		getLastWeekData();
	}

	@Override
	public void onRefresh() {
		listview.stopRefresh();
		// A refresh always reloads last week, even when the label shows a single chosen day.
		getLastWeekData();
	}

	@Override
	public void onLoadMore() {

	}

	private boolean isFirst = true;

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
		MobclickAgent.onPageStart("MyselfOldMessage");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyselfOldMessage");
	}

	private class MyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String tb = "";
			AVUser mAVUser = AVUser.getCurrentUser();
			if (mAVUser == null) {
				tb = Utils.getValue(getActivity(), "tb");
			} else {
				tb = mAVUser.getString("tb");
			}
			try {
				// params[0] is the date string and params[1] the mode tag, as passed by getDayData
				// or getLastWeekData.
				String dateStr = params[0];
				String type = params[1];
				Log.e("222", dateStr);
				if (type.equals(WEEK)) {
					// The date string is parsed back to a Date; if that gives null, no query runs
					// and the previous list stays.
					Date toDayDate = DateUtils.StringToDate(dateStr);
					if (toDayDate != null) {
						List<Date> weekList = DateUtils.dateToWeek(toDayDate);
						for (Date date : weekList) {
							Log.e("222", DateUtils.formatDate(date));
						}
						String weekForOne = null;
						String weekForSeven = null;
						// With several week dates the range is passed as the last element, then
						// the first; with one date both bounds are that date.
						if (weekList.size() > 1) {
							weekForOne = DateUtils.formatDate(weekList.get(weekList.size() - 1));
							weekForSeven = DateUtils.formatDate(weekList.get(0));
							Log.e("222", "weekForOne:" + weekForOne + "  weekForSeven:" + weekForSeven);
							if (weekForOne != null && dateStr != null) {
								liveMessageList = AVserviceLiveMessage.findTodos(0, tb, weekForOne, weekForSeven);
							}
						} else {
							if (dateStr != null) {
								weekForOne = DateUtils.formatDate(weekList.get(0));
								liveMessageList = AVserviceLiveMessage.findTodos(0, tb, weekForOne, weekForOne);
								Log.e("222", "weekForOne:" + weekForOne + "  weekForSeven:" + weekForOne);
							}
						}
					}
				} else {

					// DAY mode uses the given date as both bounds, so only that day's messages
					// come back.
					liveMessageList = AVserviceLiveMessage.findTodos(0, tb, dateStr, dateStr);
				}
				Log.e("222", liveMessageList.size() + "");
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isFirst) {
				listview.stopRefresh();
			}
			// Runs on the main thread, so rebuilding the list here is where the new data becomes
			// visible.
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
		// Same offset as the row positions: position 1 plays index 0, and positions past the list
		// size play nothing.
		if (liveMessageList.size() + 1 > position) {
			((MyselfMessageActivity) getActivity()).play(liveMessageList.get(position - 1));
		}
		adapter.select = position - 1;
		adapter.notifyDataSetChanged();
	}

	private void getDayData(String dateStr) {
		new MyTask().execute(dateStr, DAY);
	}

	private void getLastWeekData() {
		// The week range starts from a date string that DateUtils derives from the current time.
		new MyTask().execute(DateUtils.getoldWeekSevenString(new Date()), WEEK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myself_main_news:
			// onActivityResult does not check request code 4; only the result code decides what
			// happens.
			startActivityForResult(new Intent(getActivity(), CalendarActivity.class), 4);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving CalendarActivity with back gives RESULT_CANCELED, so the current list and label
		// are kept.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		} else {
			if (resultCode == 4) {
				// Code 4 carries the picked day; the label shows it and a single-day query
				// follows.
				String date = data.getStringExtra("date");
				myself_main_open.setText(date);
				getDayData(date);
			} else if (resultCode == 3) {
				// Code 3 restores the last-week label and reruns the last-week query.
				myself_main_open.setText(R.string.last_week_info);
				getLastWeekData();
			}
		}
	}
}
