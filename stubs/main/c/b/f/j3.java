/* Stand-in for the Hydra VPN SDK's VPN session: start reports CONNECTING_* then CONNECTED to the
   state listeners, stop reports IDLE; while connected the traffic counters grow every second. */
package c.b.f;

import android.os.Handler;
import android.os.Looper;

import c.b.a.j;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.VPN;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.vpnservice.TrafficStats;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class j3 implements VPN {
    public final Executor e = j.i;
    public final Delay f = new Delay();
    public final List<VpnStateListener> listeners = new ArrayList<>();
    public VPNState state = VPNState.IDLE;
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
    public void start(SessionConfig config, CompletableCallback callback) {
        rx = tx = 0;
        for (VPNState s : new VPNState[]{VPNState.CONNECTING_CREDENTIALS, VPNState.CONNECTING_PERMISSIONS, VPNState.CONNECTING_VPN, VPNState.CONNECTED})
            e.execute(() -> report(s));
        e.execute(callback::complete);
    }

    /** The traffic so far. */
    public j b() {
        return j.done(new TrafficStats(rx, tx));
    }

    void stop() {
        report(VPNState.IDLE);
    }

    void report(VPNState s) {
        state = s;
        for (VpnStateListener l : new ArrayList<>(listeners)) l.vpnStateChanged(s);
        if (s == VPNState.CONNECTED) next(++connection);
    }

    /** A second on, while the same connection lasts, the counters grow and are reported. */
    private void next(int current) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (current != connection || state != VPNState.CONNECTED) return;
            rx += 250000;
            tx += 50000;
            for (TrafficListener l : new ArrayList<>(v5.b().d)) l.onTrafficUpdate(tx, rx);
            next(current);
        }, 1000);
    }
}
