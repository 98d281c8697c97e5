/* Stand-in for the Hydra VPN SDK's app policy (which apps use the VPN); Builder holds the policy a
   and the app list b. The stand-in routes no traffic. */
package com.anchorfree.vpnsdk.vpnservice.credentials;

import java.util.ArrayList;
import java.util.List;

public class AppPolicy {
    public AppPolicy(Builder builder, Object unused) {
    }

    public static class Builder {
        public int a;
        public final List<String> b = new ArrayList<>();

        public Builder(AppPolicy from) {
        }
    }
}
