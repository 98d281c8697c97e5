/*
 * Sits between the app and one VPN protocol. startProtocol picks VpnManager or StradaConnection
 * and connects it, and connect then sets the bypass list and asks for a country. The protocol
 * reports back through the ConnectionListener methods, which record the state and forward it to
 * listener. startProtocol must run before connect, disconnect or restart, since they use protocol.
 * restart sets reconnectPending and disconnects, and the DISCONNECTED state that follows schedules
 * a new connect two seconds later.
 */
package app.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.location.IpLocator;
import app.vpn.StradaConnection;
import app.vpn.VpnController;
import app.vpn.VpnController.ConnectionState;
import app.vpn.VpnManager;

import androidx.preference.PreferenceManager;

import util.AppUtils;

import com.sellanex.app_qa.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VpnConnection implements ConnectionListener {
    /**
     * Set only by restart and cleared by the first DISCONNECTED state after it.
     */
    public boolean reconnectPending = false;
    public App app = null;
    public String countryCode;
    public ConnectionState state;
    public VpnController protocol;
    public ConnectionListener listener = null;
    /**
     * Set on each CONNECTED state, and getElapsedTime counts from here.
     */
    public long connectedSince = 0;

    public String getElapsedTime() {
        // Example: 3725 s gives "01 : 02 : 05"; hours do not wrap, so 100 hours shows as 100.
        final long time = (System.currentTimeMillis() - this.connectedSince) / 1000;
        final String sec = String.format("%02d", time % 60);
        final String min = String.format("%02d", time / 60 % 60);
        final String hours = String.format("%02d", time / 3600);
        return hours + " : " + min + " : " + sec;
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        // The reconnect runs on the main looper two seconds later, after this DISCONNECTED state
        // has been recorded and forwarded.
        if (state == ConnectionState.DISCONNECTED && this.reconnectPending) {
            this.reconnectPending = false;
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect(true);
                }
            }, 2000);
        }
        this.state = state;
        if (this.listener != null)
            this.listener.onStateChanged(state);
        // Each CONNECTED state schedules a ConnectedCheckTask two seconds later and adds one to
        // the connectedCount preference.
        if (state == ConnectionState.CONNECTED) {
            this.connectedSince = System.currentTimeMillis();
            (new Handler(Looper.getMainLooper())).postDelayed(new ConnectedCheckTask(this), 2000);
            int cnt = PreferenceManager.getDefaultSharedPreferences(app).getInt("connectedCount", 0);
            cnt += 1;
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("connectedCount", cnt).apply();
        }
        // "activated" is "1" for every state except DISCONNECTED, including CONNECTING and
        // DISCONNECTING.
        AppUtils.saveString(this.app.getApplicationContext(), "activated", state != ConnectionState.DISCONNECTED ? "1" : "0");
    }

    public void connect(final boolean exceptions) {
        // With exceptions false, the connection starts with no excluded packages.
        String[] packages = exceptions ? this.getExceptionPackages() : new String[]{};
        final List<String> bypassed = new ArrayList<>(Arrays.asList(packages));
        // With "casting" on, the session's server addresses are added to the bypass list as well.
        if (PreferenceManager.getDefaultSharedPreferences(app).getBoolean("casting", false))
           bypassed.addAll(protocol.getServerAddresses());

        protocol.setBypassDomains(bypassed.toArray(new String[bypassed.size()]));
        protocol.connectToCountry(new ConnectionInfo(this));
    }

    public VpnConnection(App app) {
        this.app = app;
    }

    public String[] getExceptionPackages() {
        // The preference holds package names separated by commas.
        return AppUtils.getPref(this.app.getApplicationContext(), "settings.exceptionpackages").split(",");
    }

    public void startProtocol(ConnectionMode mode) {
        Log.d("StConnection", "conn " + mode + ", " + this.app.servers);
        // Hydra connects with the config entry of type "1" and Strada with the app's server list;
        // any other mode leaves protocol unchanged.
        switch (mode) {
            case Hydra: {
                this.protocol = new VpnManager(this.app, this);
                this.protocol.connect(this.app.selectedGroup, this.app.config.findByType("1"));
                break;
            }
            case Strada: {
                this.protocol = new StradaConnection(this.app, this);
                this.protocol.connect(this.app.selectedGroup, this.app.servers);
                break;
            }
            default: {
                return;
            }
        }
    }

    public void restart() {
        this.reconnectPending = true;
        disconnect();
    }

    @Override
    public void onStatsUpdate(float tx_bytes, float rx_bytes) {
        if (this.listener != null)
            this.listener.onStatsUpdate(tx_bytes, rx_bytes);
    }

    @Override
    public void onSpeedUpdate(float rx_speed, float tx_speed) {
        if (this.listener != null)
            this.listener.onSpeedUpdate(rx_speed, tx_speed);
    }

    public void disconnect() {
        // DISCONNECTING is recorded and forwarded before the protocol is asked to stop.
        this.onStateChanged(ConnectionState.DISCONNECTING);
        this.protocol.disconnect();
    }

    public enum ConnectionMode {
        Hydra,
        Strada
    }

    public IpLocator vpnLocation = null;
}
