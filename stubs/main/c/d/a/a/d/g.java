/* Stand-in for MPAndroidChart's LineData. */
package c.d.a.a.d;

public class g extends d_2 {
}
