// Stand-in for MPAndroidChart 2.x: a candle series and its drawing settings (kept, not drawn).
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
	private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
	private int shadowColor, decreasingColor, increasingColor, neutralColor;
	private float shadowWidth;
	private Paint.Style decreasingStyle, increasingStyle;
	private boolean shadowColorSameAsCandle;

	public CandleDataSet(List<CandleEntry> values, String label) {
		super(values, label);
	}

	public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
	public void setShadowColor(int color) { shadowColor = color; }
	/**
	 * The library converts this width from dp to pixels; the stub keeps the raw number.
	 */
	public void setShadowWidth(float width) { shadowWidth = width; }
	public void setDecreasingColor(int color) { decreasingColor = color; }
	public void setDecreasingPaintStyle(Paint.Style style) { decreasingStyle = style; }
	public void setIncreasingColor(int color) { increasingColor = color; }
	public void setIncreasingPaintStyle(Paint.Style style) { increasingStyle = style; }
	public void setNeutralColor(int color) { neutralColor = color; }
	public void setShadowColorSameAsCandle(boolean same) { shadowColorSameAsCandle = same; }
}
