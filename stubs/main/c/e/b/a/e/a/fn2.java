/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.fn2):
   the task that tells the init listener that initialisation is complete. */
package c.e.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class fn2 implements Runnable {
    private final OnInitializationCompleteListener listener;

    public fn2(dn2 settings, OnInitializationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
