// Stand-in for MPAndroidChart 2.x: the type of a candle series.
package com.github.mikephil.charting.interfaces.datasets;

public interface ICandleDataSet {
}
