/* Stand-in for the Hydra VPN SDK's VPN start config, made by Builder: reason d, transports n,
   transport h, country e, rules b, app policy g. The stand-in routes no traffic, so none is
   read. */
package com.anchorfree.sdk;

import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    private SessionConfig() {
    }

    public static class Builder {
        public String d;
        public String h;
        public String e;
        public final List<String> n = new ArrayList<>();
        public final List<c.b.f.g6.a_2.c_2> b = new ArrayList<>();
        public AppPolicy g;

        /**
         * Unlike the SDK's config, the built one keeps no builder field.
         */
        public SessionConfig build() {
            return new SessionConfig();
        }
    }
}
