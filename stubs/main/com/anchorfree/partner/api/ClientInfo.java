/* Stand-in for the Hydra VPN SDK's client info: carrier id (builder a) and backend URLs (builder b). */
package com.anchorfree.partner.api;

import java.util.ArrayList;
import java.util.List;

public class ClientInfo {
    private ClientInfo() {
    }

    public static b_2 newBuilder() {
        return new b_2();
    }

    public static class b_2 {
        public String a;
        public final List<String> b = new ArrayList<>();

        public ClientInfo a() {
            return new ClientInfo();
        }
    }
}
