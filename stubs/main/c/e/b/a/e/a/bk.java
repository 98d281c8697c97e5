/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.bk):
   the main-thread handler. */
package c.e.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class bk {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
