/* Stand-in for the Hydra VPN SDK's step that tells a completion callback. */
package c.b.f;

import c.b.a.j;

public class c_2 implements j.Continuation {
    private final c.b.i.l.b_2 callback;

    public c_2(c.b.i.l.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public Object then(j task) {
        callback.complete();
        return null;
    }
}
