/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.en2):
   the stand-by initialisation status holder. */
package c.e.b.a.e.a;

public class en2 {
    public en2(dn2 settings) {
    }
}
