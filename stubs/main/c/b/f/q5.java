/* Stand-in for the Hydra VPN SDK's session handle: the VPN and the backend of the one SDK, and the
   map of named handles. */
package c.b.f;

import c.b.a.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class q5 {
    public static final Map<String, q5> a = new HashMap<>();

    public x5 a() {
        return v5.b().g;
    }

    public Backend b() {
        return v5.b().backend;
    }

    /** The backend: login state, anonymous login and server credentials, answered locally. */
    public static class Backend {
        private boolean loggedIn;

        /** Answers whether logged in. */
        public void c(c.b.i.l.a_2 callback) {
            j.i.execute(() -> callback.b(loggedIn));
        }

        public void e(c.b.c.c.d.a_2 request, c.b.i.l.a_2 callback) {
            j.i.execute(() -> {
                loggedIn = true;
                callback.b(new c.b.c.c.i.e_2());
            });
        }

        /** Credentials: one server per location, named by its country code. */
        public void a(c.b.c.c.f.c_2 type, c.b.i.l.a_2 callback) {
            List<c.b.c.c.f.d_2> servers = new ArrayList<>();
            for (String code : v5.LOCATIONS) servers.add(new c.b.c.c.f.d_2(code));
            j.i.execute(() -> callback.b(new c.b.c.c.i.a_2(servers)));
        }
    }
}
