/* Stand-in for MPAndroidChart's LineDataSet: its entries and label, and the look the project sets
   (A line width, a colours, j draw values, C mode, H cubic intensity, B filled, z fill alpha, y fill
   drawable, J draw circles); the stand-in draws a plain line in the first colour. */
package c.d.a.a.d;

import android.graphics.drawable.Drawable;

import java.util.List;

public class h implements c.d.a.a.g.b.d_2 {
    public final List<f_2> values;
    private final String label;
    public float A = 1f;
    public List<Integer> a;
    public boolean j = true;
    public a_2 C;
    public float H;
    public boolean B;
    public int z;
    public Drawable y;
    public boolean J = true;

    public enum a_2 {
        CUBIC_BEZIER
    }

    public h(List<f_2> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public boolean g(f_2 entry) {
        return values.add(entry);
    }

    @Override
    public c.d.a.a.c.i.a_2 N() {
        return c.d.a.a.c.i.a_2.LEFT;
    }

    @Override
    public f_2 t(float x, float closestToY) {
        for (f_2 entry : values) if (entry.d == x) return entry;
        return null;
    }

    @Override
    public boolean d(f_2 entry) {
        return values.remove(entry);
    }
}
