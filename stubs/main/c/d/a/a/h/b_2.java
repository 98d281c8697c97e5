/* Stand-in for MPAndroidChart's view port job: d view port, e/f x and y, g transformer, h the chart. */
package c.d.a.a.h;

import android.view.View;

public abstract class b_2 implements Runnable {
    public c.d.a.a.k.g d;
    public float e;
    public float f;
    public c.d.a.a.k.e_2 g;
    public View h;
}
