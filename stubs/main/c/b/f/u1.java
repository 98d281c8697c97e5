/* Stand-in for the Hydra VPN SDK's step that hands traffic to a traffic listener. */
package c.b.f;

import c.b.a.j;

import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.vpnservice.TrafficStats;

public class u1 implements j.Continuation {
    private final TrafficListener listener;

    public u1(TrafficListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(j task) {
        TrafficStats traffic = (TrafficStats) task.result();
        listener.onTrafficUpdate(traffic.c_4, traffic.b);
        return null;
    }
}
