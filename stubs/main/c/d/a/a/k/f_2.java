/* Stand-in for MPAndroidChart's utilities: d converts dp to pixels. */
package c.d.a.a.k;

import android.content.res.Resources;

public class f_2 {
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
