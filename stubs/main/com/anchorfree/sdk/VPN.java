/* Stand-in for the Hydra VPN SDK's VPN interface (c.b.f.j3 is the session). */
package com.anchorfree.sdk;

public interface VPN {
}
