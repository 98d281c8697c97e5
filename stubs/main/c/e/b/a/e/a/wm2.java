/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.wm2):
   a built ad request. */
package c.e.b.a.e.a;

public class wm2 {
    public wm2(zm2 builder) {
    }
}
