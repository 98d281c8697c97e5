/* Stand-in for the Hydra VPN SDK's step that hands a task's result to a callback. */
package c.b.f;

import c.b.a.j;

public class b_2 implements j.Continuation {
    private final c.b.i.l.a_2 callback;

    public b_2(c.b.i.l.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public Object then(j task) {
        callback.b(task.result());
        return null;
    }
}
