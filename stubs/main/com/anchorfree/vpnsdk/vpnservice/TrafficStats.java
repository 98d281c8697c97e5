/* Stand-in for the Hydra VPN SDK's traffic counters: b received, c_4 sent bytes. */
package com.anchorfree.vpnsdk.vpnservice;

public class TrafficStats {
    public final long b;
    public final long c_4;

    public TrafficStats(long rx, long tx) {
        b = rx;
        c_4 = tx;
    }
}
