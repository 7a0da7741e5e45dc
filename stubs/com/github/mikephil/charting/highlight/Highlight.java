// Stand-in for MPAndroidChart 2.x: which entry of which series is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {
	private int xIndex, dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}
}
