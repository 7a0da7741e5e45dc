// Stand-in for MPAndroidChart 2.x: one value at an x index, with an optional attached object.
package com.github.mikephil.charting.data;

public class Entry {
	private float val;
	private int xIndex;
	private Object data;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public int getXIndex() { return xIndex; }
	public Object getData() { return data; }
	public void setData(Object data) { this.data = data; }
}
