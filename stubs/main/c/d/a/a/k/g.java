/* Stand-in for MPAndroidChart's view port: c and d the chart's width and height (0 until laid out),
   j the y scale. */
package c.d.a.a.k;

public class g {
    public float c;
    public float d;
    public float j = 1f;
}
