// Stand-in for MPAndroidChart 2.x: the x labels and the series of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T> {
	protected List<String> xVals;
	protected List<T> dataSets;

	public ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() { return xVals; }
	public int getXValCount() { return xVals.size(); }
	public List<T> getDataSets() { return dataSets; }
}
