// Stand-in for MPAndroidChart 2.x: which entry of which series is selected (nothing kept here).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
