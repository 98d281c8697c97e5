/* Stand-in for the Google Mobile Ads SDK's native ad loader (obfuscated c.e.b.a.a.d): holds its context and
   the built loader. */
package c.e.b.a.a;

import android.content.Context;

import c.e.b.a.e.a.cl2;

public class d_2 {
    public final Context a;
    public final cl2 b;

    public d_2(Context a, cl2 b) {
        this.a = a;
        this.b = b;
    }
}
