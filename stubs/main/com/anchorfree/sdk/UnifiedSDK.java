/* Stand-in for the Hydra VPN SDK's entry point: the VPN and the backend of the one SDK, the map of
   named instances, VPN state listeners, the instance and the current VPN state. */
package com.anchorfree.sdk;

import c.b.a.j;
import c.b.f.v5;

import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import java.util.HashMap;
import java.util.Map;

public class UnifiedSDK {
    public static final Map<String, UnifiedSDK> a = new HashMap<>();

    public static void addVpnStateListener(VpnStateListener listener) {
        v5.b().g.listeners.add(listener);
    }

    public static UnifiedSDK getInstance() {
        return new UnifiedSDK();
    }

    /** Answers the current VPN state. */
    public static void getVpnState(Callback<VPNState> callback) {
        j.i.execute(() -> callback.success(v5.b().g.state));
    }

    public VPN getVPN() {
        return v5.b().g;
    }

    public Backend getBackend() {
        return v5.b().backend;
    }
}
