/* Stand-in for MPAndroidChart's chart description: f its text. */
package c.d.a.a.c;

public class c_2 {
    public String f = "";
}
