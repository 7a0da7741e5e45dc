/*
 * Checks that the calendar view maps taps on its grid to dates of the shown month, reported at
 * midnight, and that showing a month posts one month label on EventBus. The view is laid out at
 * 700 by 700, so each of the seven columns is 100 pixels wide. The tap helper assumes one 100
 * pixel row above the day grid. The subscriber is registered only around setcanlendar, so labels
 * from that call alone are counted.
 */
package com.galriro.rtjf.activity.myself.messagefragment.calenderlibray;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    private final List<String> picked = new ArrayList<String>();
    private final List<String> labels = new ArrayList<String>();

    @Subscribe
    public void onEvent(FirstEvent e) {
        labels.add(e.getMsg());
    }

    /**
     * Sends a down and an up at the centre of a cell; row 0, column 4 gives x 450 and y 150, below
     * the 100 pixel top row.
     */
    private void tap(CalendarView v, int row, int col) {
        float x = 100 * col + 50, y = 100 * (row + 1) + 50;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickedDayOfShownMonthIsReportedAtMidnight() {
        CalendarView v = new CalendarView(RuntimeEnvironment.getApplication(), null);
        v.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 700, 700);
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        v.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
            @Override
            public void onCalendarItemClick(CalendarView view, Date date) {
                picked.add(f.format(date));
            }
        });
        EventBus.getDefault().register(this);
        try {
            // The month argument counts from 1: 2 gives the label 02月 and February dates.
            v.setcanlendar(2024, 2, 10); // February 2024 starts on a Thursday, has 29 days
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[02月]", labels.toString());

        // Column 0 is Sunday here: row 0, column 4 is the 1st, row 1, column 0 the 4th, and row 4,
        // column 4 is 1 + 4 × 7 = the 29th.
        tap(v, 0, 4);
        tap(v, 1, 0);
        tap(v, 4, 4);
        tap(v, 0, 3); // blank cell before the 1st
        tap(v, 4, 5); // blank cell after the 29th
        assertEquals("[2024-02-01 00:00:00, 2024-02-04 00:00:00, 2024-02-29 00:00:00]", picked.toString());
    }
}
