// Stand-in for MPAndroidChart 2.x: a y axis: range, label count and value formatter (kept, not drawn).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
	public enum AxisDependency { LEFT, RIGHT }

	private float axisMax = Float.NaN, axisMin = Float.NaN;
	private int labelCount = 6;
	private boolean forceLabels;
	private YAxisValueFormatter formatter;

	public void setAxisMaxValue(float max) { axisMax = max; }
	/**
	 * Unset gives NaN, not the library's computed maximum.
	 */
	public float getAxisMaxValue() { return axisMax; }
	public void setAxisMinValue(float min) { axisMin = min; }
	public void setLabelCount(int count, boolean force) {
		labelCount = count;
		forceLabels = force;
	}
	public void setValueFormatter(YAxisValueFormatter f) { formatter = f; }
	public YAxisValueFormatter getValueFormatter() { return formatter; }
}
