/* Stand-in for the Hydra VPN SDK's static access: status listeners, the session handle, the
   current status. */
package c.b.f;

import c.b.a.j;

public class o5 {
    public static void a(c.b.i.l.h listener) {
        v5.b().g.listeners.add(listener);
    }

    public static q5 b() {
        return new q5();
    }

    /** Answers the current status. */
    public static void c(c.b.i.l.a_2 callback) {
        j.i.execute(() -> callback.b(v5.b().g.state));
    }
}
