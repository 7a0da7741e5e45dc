// Stand-in for MPAndroidChart 2.x: the entries of one series, its label and the settings common to all series.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
	protected List<T> values;
	protected String label;
	protected int color;
	protected float valueTextSize;
	protected boolean drawValues = true;

	public DataSet(List<T> values, String label) {
		this.values = values;
		this.label = label;
	}

	public List<T> getYVals() { return values; }
	public void setColor(int color) { this.color = color; }
	public void setValueTextSize(float size) { valueTextSize = size; }
	public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
