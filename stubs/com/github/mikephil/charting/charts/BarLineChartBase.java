// Stand-in for MPAndroidChart 2.x: a chart view that keeps its data, axes and settings and the visible x window
// (set by setVisibleXRange and moveViewToX); it draws only a plain frame. A tap selects the entry of the first
// series under it and tells the OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
	private T data;
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
	private final Legend legend = new Legend();
	private String noDataText, description;
	private int gridBackgroundColor, borderColor, maxVisibleCount;
	private boolean drawGridBackground, touchEnabled = true, dragEnabled = true, scaleEnabled = true,
			scaleYEnabled = true, pinchZoom, autoScaleMinMax;
	private float visibleMin, visibleMax = Float.MAX_VALUE, viewX;
	private OnChartGestureListener gestureListener;
	private OnChartValueSelectedListener selectedListener;
	private final Paint framePaint = new Paint();

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With null data this throws, where the library logs an error and returns without setting
	 * anything.
	 */
	public void setData(T data) {
		this.data = data;
		xAxis.setValues(data.getXVals());
	}

	public T getData() { return data; }
	public XAxis getXAxis() { return xAxis; }
	public YAxis getAxisLeft() { return axisLeft; }
	public YAxis getAxisRight() { return axisRight; }
	public Legend getLegend() { return legend; }
	public void setNoDataText(String text) { noDataText = text; }
	public void setDescription(String desc) { description = desc; }
	public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
	public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
	public void setBorderColor(int color) { borderColor = color; }
	public void setMaxVisibleValueCount(int count) { maxVisibleCount = count; }
	public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
	public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
	public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
	public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
	public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
	public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }
	public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }
	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectedListener = l; }

	public void animateX(int durationMillis) {
		// The library animates the x axis over the given duration; this stub only redraws once.
		invalidate();
	}

	/** The real chart recomputes its axes from their settings here; the stand-in keeps them as set. */
	public void notifyDataSetChanged() {
	}

	public void setVisibleXRange(float minXRange, float maxXRange) {
		visibleMin = minXRange;
		visibleMax = maxXRange;
	}

	public void moveViewToX(float xIndex) {
		// Nothing is redrawn, unlike the library; the index is clamped only when read: 50 labels,
		// range 20, moveViewToX(45) gives visible indices 30 to 49.
		viewX = xIndex;
	}

	private int count() {
		return data == null ? 0 : data.getXValCount();
	}

	private int visibleCount() {
		return (int) Math.min(count(), visibleMax);
	}

	public int getLowestVisibleXIndex() {
		return Math.max(0, Math.min((int) viewX, count() - visibleCount()));
	}

	public int getHighestVisibleXIndex() {
		return Math.max(0, getLowestVisibleXIndex() + visibleCount() - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled && event.getAction() == MotionEvent.ACTION_UP && selectedListener != null && count() > 0) {
			// Maps the tap linearly across the view width, without the library's content offsets:
			// width 1000, 20 visible, x 525 gives index lowest + 10.
			int x = getLowestVisibleXIndex() + (int) (event.getX() * visibleCount() / getWidth());
			for (Entry e : ((DataSet<?>) data.getDataSets().get(0)).getYVals()) {
				if (e.getXIndex() == x) {
					selectedListener.onValueSelected(e, 0, new Highlight());
				}
			}
		}
		return touchEnabled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, framePaint);
	}
}
