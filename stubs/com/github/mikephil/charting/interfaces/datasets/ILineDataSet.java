// Stand-in for MPAndroidChart 2.x: the type of a line series.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
