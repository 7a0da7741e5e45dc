/*
 * Draws one month as a seven-by-seven grid: a header of weekday names, Sunday first, over six week
 * rows, each cell a seventh of the width and height. mMonth holds day 1 of the shown month, and
 * dayAt maps cells to day numbers for both onDraw and onTouchEvent. setcanlendar moves to a month
 * and posts a FirstEvent on the default EventBus. A tap on a day selects it and passes that day,
 * at local midnight, to the listener.
 */
package com.galriro.rtjf.activity.myself.messagefragment.calenderlibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month grid: a row of weekday names (Sunday first), then six week rows. Days outside the month
 * are blank. Tapping a day selects it and reports it (00:00 local time) to the listener.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarViewListener {
        void onCalendarItemClick(CalendarView view, Date date);
    }

    /**
     * Kept at day 1, so its DAY_OF_WEEK is the weekday the month starts on.
     */
    private final Calendar mMonth = Calendar.getInstance();
    private int mSelectedDay;
    private List<Date> mMarkDates = new ArrayList<Date>();
    private OnCalendarViewListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedDay = mMonth.get(Calendar.DAY_OF_MONTH);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMarkDates(List<Date> dates) {
        mMarkDates = dates;
        invalidate();
    }

    public void setOnCalendarViewListener(OnCalendarViewListener listener) {
        mListener = listener;
    }

    /** Shows the month (1-12) of the year with the day selected. */
    public void setcanlendar(int year, int month, int day) {
        mMonth.set(year, month - 1, 1);
        mSelectedDay = day;
        invalidate();
        // The month is zero-padded to two digits, e.g. month 3 gives "03月".
        EventBus.getDefault().post(new FirstEvent(String.format("%02d月", month)));
    }

    private Date dateOf(int day) {
        // A copy, so the shown month is untouched; the time fields are then zeroed to give local
        // midnight.
        Calendar c = (Calendar) mMonth.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private boolean isMarked(int day) {
        Calendar c = Calendar.getInstance();
        for (Date d : mMarkDates) {
            c.setTime(d);
            if (c.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR) && c.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH)
                    && c.get(Calendar.DAY_OF_MONTH) == day) {
                return true;
            }
        }
        return false;
    }

    /** Day of the month in grid cell (row 0-5, col 0-6), or 0 for a blank cell. */
    private int dayAt(int row, int col) {
        // Worked example: a month starting on Wednesday has DAY_OF_WEEK 4, so the offset is 3; row
        // 0, col 3 gives 0 + 3 - 3 + 1 = 1, and row 0, col 0 gives -2, a blank cell.
        int day = row * 7 + col - (mMonth.get(Calendar.DAY_OF_WEEK) - 1) + 1;
        return day >= 1 && day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Requests a height equal to the width, as far as the parent's height spec allows.
        setMeasuredDimension(w, resolveSize(w, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, rh = getHeight() / 7f;
        // Each row is a seventh of the height (one header row plus six week rows), and the text is
        // a third of a row.
        mPaint.setTextSize(rh / 3);
        for (int col = 0; col < 7; col++) {
            float x = cw * col + cw / 2;
            mPaint.setColor(Color.GRAY);
            canvas.drawText(WEEK[col], x, rh * 0.6f, mPaint);
            for (int row = 0; row < 6; row++) {
                int day = dayAt(row, col);
                if (day == 0) {
                    continue;
                }
                float y = rh * (row + 1);
                if (day == mSelectedDay) {
                    mPaint.setColor(Color.parseColor("#F3B100"));
                    // The circle is drawn first, so the white number lands on top of it.
                    canvas.drawCircle(x, y + rh / 2, Math.min(cw, rh) / 2.5f, mPaint);
                }
                mPaint.setColor(day == mSelectedDay ? Color.WHITE : Color.BLACK);
                canvas.drawText(String.valueOf(day), x, y + rh * 0.6f, mPaint);
                if (isMarked(day)) {
                    mPaint.setColor(Color.RED);
                    canvas.drawCircle(x, y + rh * 0.8f, rh / 16, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Minus one skips the header row; a tap there gives -1 and is ignored.
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int col = (int) (event.getX() / (getWidth() / 7f));
            int day = row >= 0 && row < 6 && col < 7 ? dayAt(row, col) : 0;
            if (day != 0) {
                mSelectedDay = day;
                invalidate();
                if (mListener != null) {
                    mListener.onCalendarItemClick(this, dateOf(day));
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what delivers the later
        // ACTION_UP to this view.
        return true;
    }
}
