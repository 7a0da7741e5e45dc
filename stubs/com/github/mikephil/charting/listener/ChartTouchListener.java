// Stand-in for MPAndroidChart 2.x: only the kinds of gesture a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
	public enum ChartGesture { NONE, DRAG, FLING }
}
