/* Stand-in for MPAndroidChart's ViewPortHandler: the chart's width and height (0 until laid out) and
   the y scale. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleY = 1f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /** Whether the chart has been given a size. */
    public boolean hasChartDimens() {
        return mChartHeight > 0 && mChartWidth > 0;
    }

    public float getScaleY() {
        return mScaleY;
    }
}
