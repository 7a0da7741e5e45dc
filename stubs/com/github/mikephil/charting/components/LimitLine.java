// Stand-in for MPAndroidChart 2.x: a horizontal line at a value, with its style (kept, not drawn).
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
	public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

	private float limit, lineWidth;
	private String label;
	private int lineColor;
	private float[] dash;
	private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

	public LimitLine(float limit, String label) {
		this.limit = limit;
		this.label = label;
	}

	/**
	 * The library clamps this width to 0.2–12; this stub keeps any value.
	 */
	public void setLineWidth(float width) { lineWidth = width; }
	public void setLineColor(int color) { lineColor = color; }
	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		dash = new float[] { lineLength, spaceLength, phase };
	}
	public void setLabelPosition(LimitLabelPosition pos) { labelPosition = pos; }
}
