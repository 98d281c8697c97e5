/* Stand-in for MPAndroidChart's y axis, here only for a_2, the axis a data set belongs to. */
package c.d.a.a.c;

public class i {
    public enum a_2 {
        LEFT
    }
}
