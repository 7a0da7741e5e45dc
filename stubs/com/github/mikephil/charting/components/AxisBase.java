// Stand-in for MPAndroidChart 2.x: settings shared by the x and y axes, and their limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
	protected boolean drawGridLines = true, drawAxisLine = true, limitLinesBehindData;
	protected float[] gridDash;
	protected List<LimitLine> limitLines = new ArrayList<>();

	public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
	public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDash = new float[] { lineLength, spaceLength, phase };
	}
	public void addLimitLine(LimitLine l) { limitLines.add(l); }
	public void removeAllLimitLines() { limitLines.clear(); }
	public List<LimitLine> getLimitLines() { return limitLines; }
	public void setDrawLimitLinesBehindData(boolean enabled) { limitLinesBehindData = enabled; }
}
