/* Stand-in for the Hydra VPN SDK's step that hands a task's result to a callback. */
package c.b.f;

import c.b.a.j;

import com.anchorfree.vpnsdk.callbacks.Callback;

public class b_2 implements j.Continuation {
    private final Callback callback;

    public b_2(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Object then(j task) {
        callback.success(task.result());
        return null;
    }
}
