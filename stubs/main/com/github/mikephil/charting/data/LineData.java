/* Stand-in for MPAndroidChart's LineData. */
package com.github.mikephil.charting.data;

public class LineData extends ChartData {
}
