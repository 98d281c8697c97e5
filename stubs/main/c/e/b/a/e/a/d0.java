/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.d0):
   the SDK's flags; the initialisation flag M2 is off. */
package c.e.b.a.e.a;

import android.content.Context;

public class d0 {
    public static final s<Boolean> M2 = new s<>(false);

    public static void a(Context context) {
    }
}
