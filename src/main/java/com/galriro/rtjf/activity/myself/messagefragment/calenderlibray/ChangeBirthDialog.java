/*
 * Builds a date picker from three WheelViews: years from 1900 to the current year, months 1 to 12,
 * and days sized to the chosen month. Any change of the year or month wheel reruns updateDays,
 * which swaps in a day adapter of the right length. OK reports year, month and day as unpadded
 * number strings, e.g. "3" rather than "03", then dismisses; Cancel only dismisses.
 */
package com.galriro.rtjf.activity.myself.messagefragment.calenderlibray;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.controler.interfaces.OnWheelChangedListener;
import com.galriro.rtjf.common.controler.interfaces.WheelView;

import java.util.Calendar;

/**
 * Year/month/day wheels (1900 to this year), starting on today. OK hands the picked day to the
 * listener as digit strings (month 1-12) and closes.
 */
public class ChangeBirthDialog extends Dialog {
	private static final int MIN_YEAR = 1900;

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	private final WheelView yearWheel, monthWheel, dayWheel;
	private OnBirthListener listener;

	public ChangeBirthDialog(Context context) {
		super(context);
		// This must come before setContentView; Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changebirthdialog);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		yearWheel = (WheelView) findViewById(R.id.changebirthdialog_year);
		monthWheel = (WheelView) findViewById(R.id.changebirthdialog_month);
		dayWheel = (WheelView) findViewById(R.id.changebirthdialog_day);
		Calendar today = Calendar.getInstance();
		yearWheel.setViewAdapter(new WheelView.NumericAdapter(MIN_YEAR, today.get(Calendar.YEAR), "%d"));
		monthWheel.setViewAdapter(new WheelView.NumericAdapter(1, 12, "%02d"));
		OnWheelChangedListener updateDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(updateDays);
		monthWheel.addChangingListener(updateDays);
		// This runs after the listeners are added, so moving the year wheel off its first item
		// also builds the day adapter.
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		findViewById(R.id.changebirthdialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(String.valueOf(MIN_YEAR + yearWheel.getCurrentItem()),
							String.valueOf(monthWheel.getCurrentItem() + 1), String.valueOf(dayWheel.getCurrentItem() + 1));
				}
				dismiss();
			}
		});
		findViewById(R.id.changebirthdialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private int updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() zeroes every field, so this is exactly day 1 of the chosen month; the wheel
		// index 0-11 already matches Calendar's zero-based months. E.g. 2000 with index 1 gives 29
		// days.
		c.set(MIN_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// setViewAdapter clamps the day index to the new count without notifying, e.g. index 30
		// (day 31) becomes 29 (day 30) when April is picked.
		dayWheel.setViewAdapter(new WheelView.NumericAdapter(1, days, "%02d"));
		return days;
	}

	/** A value outside a wheel's range leaves that wheel where it is. */
	public void setDate(int year, int month, int day) {
		if (year >= MIN_YEAR && year <= Calendar.getInstance().get(Calendar.YEAR)) {
			yearWheel.setCurrentItem(year - MIN_YEAR);
		}
		if (month >= 1 && month <= 12) {
			monthWheel.setCurrentItem(month - 1);
		}
		// updateDays runs here after the year and month are set, so the bound is the length of the
		// month just chosen, and the day wheel is sure to have an adapter.
		if (day >= 1 && day <= updateDays()) {
			dayWheel.setCurrentItem(day - 1);
		}
	}

	public void setBirthdayListener(OnBirthListener listener) {
		this.listener = listener;
	}
}
