/* Stand-in for the Hydra VPN SDK's traffic listener (bytes sent, bytes received). */
package com.anchorfree.vpnsdk.callbacks;

public interface TrafficListener {
    void onTrafficUpdate(long bytesTx, long bytesRx);
}
