// Stand-in for MPAndroidChart 2.x: settings shared by axes, legend and limit lines.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
	protected boolean enabled = true;
	protected int textColor;
	protected float textSize;

	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public void setTextColor(int color) { textColor = color; }
	public void setTextSize(float size) { textSize = size; }
}
