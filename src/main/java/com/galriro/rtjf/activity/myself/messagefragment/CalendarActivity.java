/*
 * Shows a month calendar with today marked and lets the user pick a day, which goes back to the
 * caller as a formatted string under the "date" extra with result code 4. The year and month
 * labels start at the current date. The month button opens a date dialog whose choice moves the
 * calendar to that day, and a FirstEvent posted on the EventBus overwrites the month label. The
 * look-last-week button returns result code 3 with no data, while the back button only finishes.
 */
package com.galriro.rtjf.activity.myself.messagefragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.CalendarView;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.ChangeBirthDialog;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.FirstEvent;
import com.galriro.rtjf.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarActivity extends Activity implements View.OnClickListener, CalendarView.OnCalendarViewListener {
	private CalendarView calendarView;
	private TextView chose_year;
	private TextView chose_month;
	private String yearStr;
	private String monthStr;
	private LinearLayout btn_month;
	private ChangeBirthDialog mChangeBirthDialog;
	private Calendar calendar;
	int curYear;
	int curmonth;
	int curday;
	private LinearLayout back_to;
	private Button looklastweek;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.calendar_news);

		// Registered here and unregistered in onDestroy, so the subscriber below receives
		// FirstEvent only while the activity exists.
		EventBus.getDefault().register(this);
		calendarView = (CalendarView) findViewById(R.id.calendar);
		List<Date> markDatas = new ArrayList<Date>();
		markDatas.add(new Date());
		
		// Only the current moment is in the list, so the calendar marks just today.
		calendarView.setMarkDates(markDatas);
		calendarView.setOnCalendarViewListener(this);

		// Both labels use the device's default locale and time zone; MM pads to two digits, so the
		// fifth month shows as 05月.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年");
		Date curData = new Date(System.currentTimeMillis());
		yearStr = mSimpleDateFormat.format(curData);
		chose_year = (TextView) findViewById(R.id.chose_year);
		chose_year.setText(yearStr);
		SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("MM月");
		Date curData1 = new Date(System.currentTimeMillis());
		monthStr = mSimpleDateFormat1.format(curData1);
		chose_month = (TextView) findViewById(R.id.chose_month);
		chose_month.setText(monthStr);
		// initView1 wires the three click targets, and initView then builds the dialog so it
		// exists before btn_month can be tapped.
		initView1();
		initView();
		initData();
	}

	public void initData() {
		calendar = Calendar.getInstance();
		curmonth = calendar.get(Calendar.MONTH) + 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(FirstEvent event) {
		String msg = event.getMsg();
		Log.d("harvic", msg);
		chose_month.setText(msg);
		chose_month.setTextColor(Color.parseColor("#F3B100"));
	}

	private void initView1() {
		btn_month = (LinearLayout) findViewById(R.id.btn_month);
		back_to = (LinearLayout) findViewById(R.id.back_to);
		looklastweek = (Button) findViewById(R.id.looklastweek);
		looklastweek.setOnClickListener(this);
		back_to.setOnClickListener(this);
		btn_month.setOnClickListener(this);
	}

	private void initView() {
		mChangeBirthDialog = new ChangeBirthDialog(CalendarActivity.this);
		mChangeBirthDialog.getWindow().setGravity(Gravity.CENTER);
		mChangeBirthDialog.setDate(1, 2, 5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_to:
			// Finishing without setResult leaves the result as RESULT_CANCELED, which the caller
			// treats as no change.
			this.finish();
			break;
		case R.id.btn_month:
			mChangeBirthDialog.show();
			// The listener is set again on every tap, replacing the previous one; the chosen
			// strings are parsed as integers and the calendar jumps to that year, month and day.
			mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
				@Override
				public void onClick(String year, String month, String day) {
					   calendarView.setcanlendar(Integer.parseInt(year), Integer.parseInt(month),Integer.parseInt(day));
					   calendarView.setOnCalendarViewListener(CalendarActivity.this);
					   
				}
			});
			break;
		case R.id.looklastweek:
			// Result code 3 tells the caller to go back to last week's data; the Intent carries no
			// extras.
			setResult(3, new Intent());
			this.finish();
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCalendarItemClick(CalendarView view, Date date) {
		
		// If formatting gives null, no result is set and the activity stays open; otherwise code 4
		// carries the date string back.
		String date1 = DateUtils.formatDate(date);
		if (date1 != null) {
			Intent mIntent = new Intent();
			mIntent.putExtra("date", date1);
			setResult(4, mIntent);
			CalendarActivity.this.finish();
		}	
	}
}
