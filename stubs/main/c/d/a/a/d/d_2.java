/* Stand-in for MPAndroidChart's chart data: the data sets i_2 and the bounds of their entries
   (a/b y max/min, c_4/d x max/min, e/f and g/h y max/min of left and right axis sets). */
package c.d.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public List i_2 = new ArrayList();
    public float a = -Float.MAX_VALUE, b = Float.MAX_VALUE, c_4 = -Float.MAX_VALUE, d = Float.MAX_VALUE;
    public float e = -Float.MAX_VALUE, f = Float.MAX_VALUE, g = -Float.MAX_VALUE, h = Float.MAX_VALUE;

    /** Widens the bounds by a data set's entries (all sets here are on the left axis). */
    public void b(h set) {
        for (f_2 entry : set.values) {
            a = Math.max(a, entry.b);
            b = Math.min(b, entry.b);
            c_4 = Math.max(c_4, entry.d);
            d = Math.min(d, entry.d);
            e = Math.max(e, entry.b);
            f = Math.min(f, entry.b);
        }
    }

    /** Recomputes the bounds from the data sets. */
    public void notifyDataChanged() {
        a = c_4 = e = g = -Float.MAX_VALUE;
        b = d = f = h = Float.MAX_VALUE;
        for (Object set : i_2) b((h) set);
    }

    /** The number of entries in all data sets. */
    public int e() {
        int count = 0;
        for (Object set : i_2) count += ((h) set).values.size();
        return count;
    }
}
