/* Stand-in for MPAndroidChart's value-to-pixel transformer (the stand-in chart maps values itself). */
package c.d.a.a.k;

public class e_2 {
}
