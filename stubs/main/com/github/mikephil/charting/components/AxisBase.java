/* Stand-in for MPAndroidChart's AxisBase: mGranularityEnabled granularity on, mCustomAxisMin/
   mCustomAxisMax custom minimum/maximum set, mAxisMinimum minimum, mAxisMaximum maximum, mAxisRange
   range. */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    private boolean mGranularityEnabled;
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }
}
