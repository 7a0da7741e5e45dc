// Stand-in for MPAndroidChart 2.x: which entry of which series is selected (never made here).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
