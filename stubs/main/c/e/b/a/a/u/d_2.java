/* Stand-in for the Google Mobile Ads SDK's native ad options and their builder (obfuscated c.e.b.a.a.u.d). */
package c.e.b.a.a.u;

import c.e.b.a.a.s;

public class d_2 {
    public static class a_2 {
        public s d;

        public d_2 a() {
            return new d_2();
        }
    }
}
