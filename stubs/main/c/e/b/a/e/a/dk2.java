/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.dk2):
   the ad client factory. */
package c.e.b.a.e.a;

public class dk2 {
}
