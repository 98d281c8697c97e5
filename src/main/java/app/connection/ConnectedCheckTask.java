package app.connection;

import app.location.IpLocator;
import app.vpn.VpnController.ConnectionState;

/**
 * Runs 2 s after CONNECTED. If still connected, it starts a location lookup against config "3" and
 * keeps it in vpnLocation.
 */
public class ConnectedCheckTask implements Runnable {
    public final VpnConnection connection;

    @Override
    public void run() {
        // If the connection dropped during the delay, the task does nothing.
        if (this.connection.state == ConnectionState.CONNECTED) {
            this.connection.vpnLocation = new IpLocator(null, this.connection.app.config.findByType("3"));
            IpLocator locator = this.connection.vpnLocation;
            locator.new LookupTask(locator.url).execute(new Void[0]);
        }
    }

    public ConnectedCheckTask(VpnConnection connection) {
        this.connection = connection;
    }
}
