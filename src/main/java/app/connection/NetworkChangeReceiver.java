/*
 * Reacts to connectivity broadcasts once the app is ready. When the network is lost, an active VPN
 * session is disconnected. When the device moves to another network, the app is re-initialized on
 * a background thread and the main activity is then attached again as the connection listener. The
 * static last keeps the previous network type across broadcasts, so a broadcast that repeats the
 * same type does nothing.
 */
package app.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import app.vpn.VpnController;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.ui.MainActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * -1 before the first broadcast; a getNetworkType result of -1 is treated as no network.
     */
    public static int last = -1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!App.instance.ready) return;
        final int networkType = AppUtils.getNetworkType(context);
        Log.d("Receiver", "Network changed " + String.valueOf(networkType));
        final int previous = NetworkChangeReceiver.last;
        if (previous == networkType) return;
        // The new type is recorded even for broadcasts of other actions, because the action is
        // only checked further down.
        NetworkChangeReceiver.last = networkType;
        // When the previous type was a VPN, the new type is only recorded and nothing else happens.
        if (previous == ConnectivityManager.TYPE_VPN) return;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (networkType == -1) {
                VpnConnection c = App.instance.connection;
                // With no connection object there is nothing to disconnect.
                if (c == null) return;
                if (c.state != VpnController.ConnectionState.DISCONNECTED)
                    App.instance.connection.disconnect();
                return;
            }
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Re-initializing is skipped when no connection exists yet.
                        if (App.instance.connection == null) return;
                        Log.d("Receiver2", Integer.toString(networkType));

                        // Any exception from initialization is swallowed, so a failed re-init
                        // leaves the old connection and its listener in place.
                        App.instance.initialize(App.instance, null, true, new Runnable() {
                            @Override
                            public void run() {
                                App.instance.connection.listener = MainActivity.instance;
                            }
                        });
                    } catch (final Exception e) {
                    }
                }
            })).start();

        }
    }
}
