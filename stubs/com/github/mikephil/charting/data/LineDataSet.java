// Stand-in for MPAndroidChart 2.x: a line series and its drawing settings (kept, not drawn).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
	private int circleColor, fillColor;
	private float lineWidth, circleRadius;
	private boolean drawCircleHole = true, drawFilled, drawCircles = true;

	public LineDataSet(List<Entry> values, String label) {
		super(values, label);
	}

	public void setCircleColor(int color) { circleColor = color; }
	/**
	 * The library clamps this to 0.2–10 dp and converts to pixels; stored raw here.
	 */
	public void setLineWidth(float width) { lineWidth = width; }
	public void setCircleRadius(float radius) { circleRadius = radius; }
	public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
	public void setFillColor(int color) { fillColor = color; }
	public void setDrawFilled(boolean filled) { drawFilled = filled; }
	public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
}
