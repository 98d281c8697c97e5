/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.jk2):
   the native ad loader's factory. */
package c.e.b.a.e.a;

import android.content.Context;

public class jk2 {
    public jk2(dk2 factory, Context context, String adUnitId, ta adapterCreator) {
    }

    public cl2 b(Context context, boolean unused) {
        return new cl2();
    }
}
