/* Stand-in for the Hydra VPN SDK's step that tells a completion callback. */
package c.b.f;

import c.b.a.j;

import com.anchorfree.vpnsdk.callbacks.CompletableCallback;

public class c_2 implements j.Continuation {
    private final CompletableCallback callback;

    public c_2(CompletableCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object then(j task) {
        callback.complete();
        return null;
    }
}
