// Stand-in for MPAndroidChart 2.x: one candle (high, low, open, close) at an x index.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
	private float high, low, open, close;

	public CandleEntry(int xIndex, float high, float low, float open, float close) {
		super((high + low) / 2f, xIndex);
		this.high = high;
		this.low = low;
		this.open = open;
		this.close = close;
	}

	public float getClose() { return close; }
}
