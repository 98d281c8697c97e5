/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.na):
   the SDK's one-time setup. */
package c.e.b.a.e.a;

import android.content.Context;

public class na {
    public static na b;

    public void a(Context context, String unused) {
    }
}
