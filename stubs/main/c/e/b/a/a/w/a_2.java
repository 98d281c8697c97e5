/* Stand-in for the Google Mobile Ads SDK's log helper (obfuscated c.e.b.a.a.w.a). */
package c.e.b.a.a.w;

import android.util.Log;

public class a_2 {
    public static void t2(String message) {
        Log.i("Ads", message);
    }

    public static void h2(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    public static void c2(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}
