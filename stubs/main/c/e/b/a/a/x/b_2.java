/* Stand-in for the Google Mobile Ads SDK's initialisation status (obfuscated c.e.b.a.a.x.b). */
package c.e.b.a.a.x;

public class b_2 {
}
