/* Stand-in for the Hydra VPN SDK's step that hands traffic to a traffic listener. */
package c.b.f;

import c.b.a.j;
import c.b.i.w.p2;

public class u1 implements j.Continuation {
    private final c.b.i.l.e_2 listener;

    public u1(c.b.i.l.e_2 listener) {
        this.listener = listener;
    }

    @Override
    public Object then(j task) {
        p2 traffic = (p2) task.result();
        listener.w(traffic.c_4, traffic.b);
        return null;
    }
}
