/*
 * Turns a Chronometer into a countdown. mSeconds holds the seconds left at the last initTime or
 * pause, and while running the time left is mSeconds minus the whole seconds since the base set at
 * resume. The tick listener rewrites the text with that value on each tick and pauses at zero, so
 * the display halts at 00:00.
 */
package com.galriro.rtjf.activity.myself.myslefplayertools.countdowntime;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/** Chronometer counting down "mm:ss" from the time set by initTime; it stops at 00:00. */
public class Anticlockwise extends Chronometer {
    private long mSeconds;
    private boolean mRunning;

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(new OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long left = left();
                if (left == 0) {
                    onPause();
                }
                show(left);
            }
        });
    }

    private long left() {
        if (!mRunning) {
            return mSeconds;
        }
        // E.g. 90 seconds with 30 seconds since resume gives 60, shown as "01:00"; max keeps the
        // result from going negative.
        return Math.max(0, mSeconds - (SystemClock.elapsedRealtime() - getBase()) / 1000);
    }

    private void show(long seconds) {
        setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public void initTime(long seconds) {
        mSeconds = seconds;
        setBase(SystemClock.elapsedRealtime());
        show(seconds);
    }

    public void onResume() {
        if (!mRunning) {
            setBase(SystemClock.elapsedRealtime());
            mRunning = true;
            start();
        }
        show(left());
    }

    public void onPause() {
        if (mRunning) {
            // The remaining time is saved so the next onResume counts down from here with a fresh
            // base.
            mSeconds = left();
            mRunning = false;
            stop();
        }
        show(mSeconds);
    }
}
