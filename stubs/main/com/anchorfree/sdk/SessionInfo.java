/* Stand-in for the Hydra VPN SDK's session status: d the session credentials. */
package com.anchorfree.sdk;

public class SessionInfo {
    public final c.b.c.c.i.c_2 d;

    public SessionInfo(c.b.c.c.i.c_2 credentials) {
        d = credentials;
    }
}
