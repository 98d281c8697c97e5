/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.fn2):
   the task that tells the init listener that initialisation is complete. */
package c.e.b.a.e.a;

import c.e.b.a.a.x.b_2;
import c.e.b.a.a.x.c_2;

public class fn2 implements Runnable {
    private final c_2 listener;

    public fn2(dn2 settings, c_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new b_2());
    }
}
