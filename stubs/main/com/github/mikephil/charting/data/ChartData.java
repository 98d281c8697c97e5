/* Stand-in for MPAndroidChart's ChartData: the data sets mDataSets and the bounds of their entries
   (y max/min, x max/min, and y max/min of left and right axis sets). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    public List mDataSets = new ArrayList();
    public float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;
    public float mLeftAxisMax = -Float.MAX_VALUE, mLeftAxisMin = Float.MAX_VALUE, mRightAxisMax = -Float.MAX_VALUE,
            mRightAxisMin = Float.MAX_VALUE;

    /** Widens the bounds by a data set's entries (all sets here are on the left axis). */
    public void calcMinMax(LineDataSet set) {
        for (Entry entry : set.getValues()) {
            mYMax = Math.max(mYMax, entry.getY());
            mYMin = Math.min(mYMin, entry.getY());
            mXMax = Math.max(mXMax, entry.getX());
            mXMin = Math.min(mXMin, entry.getX());
            mLeftAxisMax = Math.max(mLeftAxisMax, entry.getY());
            mLeftAxisMin = Math.min(mLeftAxisMin, entry.getY());
        }
    }

    /** Recomputes the bounds from the data sets. */
    public void notifyDataChanged() {
        mYMax = mXMax = mLeftAxisMax = mRightAxisMax = -Float.MAX_VALUE;
        mYMin = mXMin = mLeftAxisMin = mRightAxisMin = Float.MAX_VALUE;
        // Each set is cast to LineDataSet, so anything else in mDataSets throws
        // ClassCastException, where MPAndroidChart's ChartData accepts any data set type.
        for (Object set : mDataSets) calcMinMax((LineDataSet) set);
    }

    /** The number of entries in all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (Object set : mDataSets) count += ((LineDataSet) set).getValues().size();
        return count;
    }
}
