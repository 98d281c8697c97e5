/*
 * Contract for a VPN backend: setting up a session, starting the tunnel for a country,
 * disconnecting, traffic counters and speeds, known server addresses and domains to bypass.
 * ConnectionState lists the states a listener can be told about.
 */
package app.vpn;

import java.util.ArrayList;
import java.util.HashMap;

public interface VpnController {
    enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING;

        ConnectionState() {
        }
    }

    void connect(String group, Object params);
    void connectToCountry(HashMap<String, String> info);
    void disconnect();
    double getTxSpeed();
    long getLastTxBytes();
    ArrayList<String> getServerAddresses();
    long getLastRxBytes();
    double getRxSpeed();
    void setBypassDomains(String[] domains);
}
