/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.i5):
   the wrapper of a native ad listener. */
package c.e.b.a.e.a;

import c.e.b.a.a.u.k;

public class i5 {
    public i5(k.a_2 listener) {
    }
}
