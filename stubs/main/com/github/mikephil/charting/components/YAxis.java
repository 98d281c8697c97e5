/* Stand-in for MPAndroidChart's YAxis, and its AxisDependency, the axis a data set belongs to. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT
    }
}
