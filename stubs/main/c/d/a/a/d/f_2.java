/* Stand-in for MPAndroidChart's entry: d its x, b its y. */
package c.d.a.a.d;

public class f_2 {
    public float d;
    public float b;

    public f_2(float x, float y) {
        d = x;
        b = y;
    }
}
