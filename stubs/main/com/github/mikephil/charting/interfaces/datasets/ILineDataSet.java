/* Stand-in for MPAndroidChart's ILineDataSet: addEntry adds an entry, getAxisDependency its axis,
   getEntryForXValue the entry at an x (or null), removeEntry removes an entry. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    boolean addEntry(Entry entry);

    YAxis.AxisDependency getAxisDependency();

    Entry getEntryForXValue(float xValue, float closestToY);

    boolean removeEntry(Entry entry);
}
