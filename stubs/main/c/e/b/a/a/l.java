/* Stand-in for the Google Mobile Ads SDK's interstitial ad (obfuscated c.e.b.a.a.l): no ad ever loads; each
   load reports failure to the listener set by then, later on the main looper. */
package c.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {
    private c_2 listener;

    public l(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.u(new m("No fill."));
        });
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public void f() {
    }

    public boolean isLoaded() {
        return false;
    }
}
