/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.o2):
   the wrapper of native ad options. */
package c.e.b.a.e.a;

import c.e.b.a.a.u.d_2;

public class o2 {
    public o2(d_2 options) {
    }
}
