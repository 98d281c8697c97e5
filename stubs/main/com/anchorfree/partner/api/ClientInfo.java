/* Stand-in for the Hydra VPN SDK's client info: carrier id (builder a) and backend URLs (builder b). */
package com.anchorfree.partner.api;

import java.util.ArrayList;
import java.util.List;

public class ClientInfo {
    private ClientInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String a;
        public final List<String> b = new ArrayList<>();

        public ClientInfo build() {
            // The built info keeps neither a nor b, unlike the SDK's.
            return new ClientInfo();
        }
    }
}
