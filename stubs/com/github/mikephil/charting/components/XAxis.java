// Stand-in for MPAndroidChart 2.x: the x axis; its values are the x labels of the chart's data.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
	public enum XAxisPosition { TOP, BOTTOM }

	private XAxisPosition position = XAxisPosition.TOP;
	private int labelsToSkip, spaceBetweenLabels;
	private List<String> values = new ArrayList<>();

	public void setPosition(XAxisPosition position) { this.position = position; }
	public void setLabelsToSkip(int count) { labelsToSkip = Math.max(count, 0); }
	public void setSpaceBetweenLabels(int characters) { spaceBetweenLabels = characters; }
	public List<String> getValues() { return values; }
	public void setValues(List<String> values) { this.values = values; }
}
