/*
 * Receives VPN state changes, speeds and byte totals; VpnConnection both implements this and
 * forwards to another listener.
 */
package app.connection;

import app.vpn.VpnController;

public interface ConnectionListener {
    void onStateChanged(VpnController.ConnectionState state);

    void onSpeedUpdate(float rx_speed, float tx_speed);

    void onStatsUpdate(float tx_bytes, float rx_bytes);
}
