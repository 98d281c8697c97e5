/*
 * Drives the tunnel from the vpn.tunnel package through static VpnState fields. connect stores the
 * server list, registers a listener that maps tunnel status to ConnectionState, builds the
 * VpnStateMonitor and starts a once-a-second traffic sampler. connectToCountry then picks a random
 * server, fills the monitor's properties and launches DumpActivity, while disconnect sends a stop
 * action to VpnService. Byte counters come from the static VpnConnection.instance of the tunnel
 * package, not from the app.connection class of the same name.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import app.connection.ConnectionListener;
import app.vpn2.DefaultVpnEventListener;
import app.vpn2.VpnEventListener;
import app.vpn2.VpnState;
import app.vpn.tunnel.VpnStateMonitor;
import app.vpn.tunnel.VpnConnection;

import com.sellanex.app_qa.strada.vpn.DumpActivity;
import com.sellanex.app_qa.strada.vpn.VpnService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class StradaConnection implements VpnController {
    public ConnectionListener listener;
    public ArrayList<HashMap<String, String>> servers;
    public ArrayList<String> dnsServers = new ArrayList<String>();
    /**
     * Counter values from the previous sample, so each sample turns the running totals into
     * per-second rates.
     */
    public long previousBytesReceived = 0;
    public long previousBytesSent = 0;
    /**
     * Starts at 0, so the first sample measures its interval from the epoch and its speeds come
     * out near zero.
     */
    public long lastSampleTime = 0;
    public double downloadSpeed = 0;
    public double uploadSpeed = 0;
    /**
     * Overwritten by connectToCountry.
     */
    public String countryCode = "DE";
    public String serverGroup = "";
    public Context context;
    /** The one sampling timer; a later connect cancels the one an earlier connect started. */
    public static Timer statsTimer;

    @Override
    public long getLastTxBytes() {
        return VpnConnection.instance.status.rxBytes;
    }

    @Override
    public long getLastRxBytes() {
        return VpnConnection.instance.status.txBytes;
    }

    public StradaConnection(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void connect(String group, Object _servers) {
        // An unchecked cast: each map must hold the "protocol", "addr", "port" and "name" keys
        // that connectToCountry reads.
        this.servers = (ArrayList<HashMap<String, String>>) _servers;
        this.serverGroup = group;

        VpnEventListener eventListener = new VpnEventListener() {
            @Override
            public void onEvent(VpnStateMonitor.VpnStatus status) {
                // tunnel states by ordinal: disconnected, connecting, connected, disconnecting
                switch (status.ordinal()) {
                    case 0:
                        listener.onStateChanged(ConnectionState.DISCONNECTED);
                        break;
                    case 1:
                        listener.onStateChanged(ConnectionState.CONNECTING);
                        break;
                    case 2:
                        listener.onStateChanged(ConnectionState.CONNECTED);
                        break;
                    case 3:
                        listener.onStateChanged(ConnectionState.DISCONNECTING);
                        break;
                    // Any other ordinal is ignored.
                    default:
                }
            }
        };
        // connectToCountry and disconnect read VpnState.monitor, which is built here, so connect
        // has to run before either of them.
        VpnState.appContext = this.context;
        VpnState.eventListener = eventListener;
        DefaultVpnEventListener handler = new DefaultVpnEventListener();
        VpnState.defaultListener = handler;
        VpnState.monitor = new VpnStateMonitor(this.context, handler);

        // Both IdleTask runnables are posted to the main looper with a 1 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new IdleTask(this), 1);

        new Handler(Looper.getMainLooper()).postDelayed(new IdleTask(this), 1);

        // Each call to connect replaces the sampling Timer thread, which samples every 1000 ms
        // starting at once.
        if (statsTimer != null)
            statsTimer.cancel();
        statsTimer = new Timer();
        statsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // lastSampleTime is updated even when no tunnel exists, so the next interval is
                // measured from this run.
                long interval = currentTime - lastSampleTime;
                lastSampleTime = System.currentTimeMillis();
                boolean connected = VpnConnection.instance != null;
                // With no tunnel instance, both speeds drop to 0 and the listener gets no update
                // for this tick.
                if (!connected) {
                    uploadSpeed = 0;
                    downloadSpeed = 0;
                    return;
                }
                long bytesSent = VpnConnection.instance.status.txBytes;
                long bytesReceived = VpnConnection.instance.status.rxBytes;
                // Example: 125000 more bytes over a 1000 ms interval gives 8 * 125000 / 1000 *
                // 1000 = 1000000 bits per second.
                double receivedBitsPerSec = 8 * (bytesReceived - previousBytesReceived) / (double) interval * 1000;
                double sentBitsPerSec = 8 * (bytesSent - previousBytesSent) / (double) interval * 1000;
                downloadSpeed = sentBitsPerSec;
                uploadSpeed = receivedBitsPerSec;

                previousBytesReceived = bytesReceived;
                previousBytesSent = bytesSent;
                // Only totals reach the listener. The speeds are read back through getTxSpeed
                // and getRxSpeed.
                listener.onStatsUpdate(bytesSent, bytesReceived);
            }
        }, 0, 1000);
    }

    @Override
    public void connectToCountry(HashMap<String, String> info) {
        // info must carry "countryCode"; the value "auto" is stored as an empty string and becomes
        // an empty status message.
        countryCode = info.get("countryCode");
        if (countryCode.equals("auto")) {
            countryCode = "";
        }
        VpnState.statusMessage = countryCode;
        Random random = new Random();
        // Picks one server uniformly at random; an empty list makes nextInt throw
        // IllegalArgumentException.
        HashMap<String, String> server = this.servers.get(random.nextInt(this.servers.size()));

        final String PROTOCOL = server.get("protocol");
        final String SERVER = server.get("addr");
        final String PORT = server.get("port");

        final String MY_IP = info.get("myIp");
        final String MY_COUNTRY = info.get("myCountryCode");
        final String MY_ISP = info.get("isp");
        final String SERVER_NAME = server.get("name");
        final String SERVER_GROUP = this.serverGroup;
        final String FIRST_INSTALLED_TIME = info.get("installedTime");
        final String APP_NAME = VpnState.appContext.getApplicationContext().getPackageName();
        final String APP_VERSION = "1.3.1";
        final String uniqueId = Settings.Secure.getString(VpnState.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The monitor is handed to DumpActivity through a static field before the activity is
        // started below.
        DumpActivity.pendingLaunch = VpnState.monitor;
        // The properties gather the chosen server, the fixed "free" credentials, this app's
        // package name and version, the device's ANDROID_ID and the values taken from
        // ConnectionInfo.
        VpnState.monitor.properties.put("protocol", PROTOCOL);
        VpnState.monitor.properties.put("server", SERVER);
        VpnState.monitor.properties.put("port", PORT);
        VpnState.monitor.properties.put("username", "free");
        VpnState.monitor.properties.put("password", "free");
        VpnState.monitor.properties.put("appname", APP_NAME);
        VpnState.monitor.properties.put("appversion", APP_VERSION);
        VpnState.monitor.properties.put("uniqueid", uniqueId);
        VpnState.monitor.properties.put("realip", MY_IP);
        VpnState.monitor.properties.put("country", MY_COUNTRY);
        VpnState.monitor.properties.put("isp", MY_ISP);
        VpnState.monitor.properties.put("servername", SERVER_NAME);
        VpnState.monitor.properties.put("servergroup", SERVER_GROUP);
        VpnState.monitor.properties.put("firstinstalltime", FIRST_INSTALLED_TIME);
        Intent intent = new Intent(VpnState.monitor.context, DumpActivity.class);
        // NEW_TASK is required because the monitor's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VpnState.monitor.context.startActivity(intent);
    }

    @Override
    public void disconnect() {
        // Stops the tunnel by sending ACTION_STOP to VpnService rather than calling the tunnel
        // object directly.
        VpnState.monitor.context.startService(new Intent(VpnState.monitor.context, VpnService.class).setAction(VpnService.ACTION_STOP));
    }

    @Override
    public void setBypassDomains(String[] packages) {
        // These entries go to VpnConnection.disallowedApps, and VpnConnection passes package names
        // here.
        VpnConnection.disallowedApps = packages;
        for (String packageName : packages) {
            Log.d("VpExceptions", packageName);
        }
    }

    @Override
    public ArrayList<String> getServerAddresses() {
        // The list is public and starts empty, and no code in this class adds to it.
        return this.dnsServers;
    }

    @Override
    public double getTxSpeed() {
        // Both speed fields hold the last sampler values in bits per second, and are 0 while no
        // tunnel exists.
        return this.uploadSpeed;
    }

    @Override
    public double getRxSpeed() {
        return this.downloadSpeed;
    }


}
