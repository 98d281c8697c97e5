package app.vpn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * States reported through ConnectionListener. VpnManager never reports DISCONNECTING, only the
 * other three.
 */
public interface VpnController {
    enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING;

        ConnectionState() {
        }
    }

    void connect(String vpnType, Object obj);
    void connectToCountry(HashMap<String, String> hh);
    void disconnect();
    double updateTxSpeed();
    long getLastTxBytes();
    ArrayList<String> getServerAddresses();
    long getLastRxBytes();
    double updateRxSpeed();
    void setBypassDomains(String[] domains);
}
