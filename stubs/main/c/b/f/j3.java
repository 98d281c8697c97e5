/* Stand-in for the Hydra VPN SDK's VPN session: start reports CONNECTING_* then CONNECTED to the
   status listeners, stop reports IDLE; while connected the traffic counters grow every second. */
package c.b.f;

import android.os.Handler;
import android.os.Looper;

import c.b.a.j;
import c.b.i.w.p2;
import c.b.i.w.s2;

import com.anchorfree.sdk.SessionConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class j3 implements x5 {
    public final Executor e = j.i;
    public final Delay f = new Delay();
    final List<c.b.i.l.h> listeners = new ArrayList<>();
    s2 state = s2.IDLE;
    private long rx, tx;
    private int connection;

    /** Hands out tasks that finish after a delay, on the main looper. */
    public static class Delay {
        public j c(long ms) {
            j task = new j();
            new Handler(Looper.getMainLooper()).postDelayed(() -> task.set(null), ms);
            return task;
        }
    }

    /** Starts the VPN; counters restart from zero. */
    public void a(SessionConfig config, c.b.i.l.b_2 callback) {
        rx = tx = 0;
        for (s2 s : new s2[]{s2.CONNECTING_CREDENTIALS, s2.CONNECTING_PERMISSIONS, s2.CONNECTING_VPN, s2.CONNECTED})
            e.execute(() -> report(s));
        e.execute(callback::complete);
    }

    /** The traffic so far. */
    public j b() {
        return j.done(new p2(rx, tx));
    }

    void stop() {
        report(s2.IDLE);
    }

    void report(s2 s) {
        state = s;
        for (c.b.i.l.h l : new ArrayList<>(listeners)) l.m0(s);
        if (s == s2.CONNECTED) next(++connection);
    }

    /** A second on, while the same connection lasts, the counters grow and are reported. */
    private void next(int current) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (current != connection || state != s2.CONNECTED) return;
            rx += 250000;
            tx += 50000;
            for (c.b.i.l.e_2 l : new ArrayList<>(v5.b().d)) l.w(tx, rx);
            next(current);
        }, 1000);
    }
}
