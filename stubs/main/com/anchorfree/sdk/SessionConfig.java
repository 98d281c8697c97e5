/* Stand-in for the Hydra VPN SDK's VPN start config, made by b_2: reason d, transports n, transport
   h, country e, rules b, domain routing g. The stand-in routes no traffic, so none is read. */
package com.anchorfree.sdk;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    private SessionConfig() {
    }

    public static class b_2 {
        public String d;
        public String h;
        public String e;
        public final List<String> n = new ArrayList<>();
        public final List<c.b.f.g6.a_2.c_2> b = new ArrayList<>();
        public c.b.i.w.c3.c_2 g;

        public SessionConfig a() {
            return new SessionConfig();
        }
    }
}
