/* Stand-in for MPAndroidChart's axis: q shown, w/x custom minimum/maximum set, z minimum, y maximum,
   A range. */
package c.d.a.a.c;

public class a_2 {
    public boolean q = true;
    public boolean w;
    public boolean x;
    public float z;
    public float y;
    public float A;
}
