/*
 * Runs the VPN as an Android service: onStartCommand reads connection settings from intent extras,
 * then either stops the session, broadcasts its status, or builds a new VpnConnection and runs it
 * on a fresh thread. The live thread and the tunnel (a thread plus its file descriptor) sit in
 * atomic references, so a new session can swap them in and interrupt or close the old ones.
 * onCreate must run first because it sets the static instance and the PendingIntent later used by
 * notifications and connections. stopVpn is shared by ACTION_STOP and onDestroy.
 */
package com.sellanex.app_qa.strada.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import app.vpn.tunnel.VpnConnection;
import app.vpn.tunnel.ServiceEstablishListener;

import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.MainActivity;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class VpnService extends android.net.VpnService {
    public static VpnService instance;

    public static final String TAG = VpnService.class.getSimpleName();

    public static String statusAction = "";
    public static String actionPrefix = "";
    /**
     * These are computed once when the class is initialized, so later changes to actionPrefix do
     * not alter the action strings.
     */
    public static final String
            ACTION_START = actionPrefix + ".START",
            ACTION_STOP = actionPrefix + ".STOP",
            ACTION_STATUS = actionPrefix + ".STATUS"
    ;

    // The VPN thread
    public final AtomicReference<Thread> vpnThread = new AtomicReference<>();
    // The current VPN interface
    public final AtomicReference<TunnelHandle> tunnelRef = new AtomicReference<>();
    /**
     * Numbers each VpnConnection; getAndIncrement gives the first session 1, the next 2, and so
     * on.
     */
    public AtomicInteger connectionCounter = new AtomicInteger(1);

    public VpnConnection connection = null;

    public boolean stopped = false;
    public boolean tunnelEstablished = false;
    public boolean started = false;

    // Intent properties
    public String protocol = "";
    public String server = "";
    public int port = 443;
    public String username = "";
    public String password = "";
    public String appName = "";
    public String appVersion = "";
    public String uniqueId = "";
    public String realIp = "";
    public String country = "";
    public String isp = "";
    public String serverName = "";
    public String serverGroup = "";
    public String firstInstallTime = "";

    public PendingIntent mainIntent;

    /**
     * On Android O and later, a channel named after the app is created with IMPORTANCE_NONE before
     * posting; older versions create no channel. The service then moves to the foreground under
     * the fixed notification id 101, so repeated calls replace the same notification.
     */
    public void startForegroundNotification() {
        String channelId = "";
        NotificationManager m = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = getString(R.string.app_name);
            String channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        // instance is set in onCreate, so this method works only after the service has been
        // created.
        Intent notificationIntent = new Intent(instance, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(instance, 0, notificationIntent, 0);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.olow_logo).setContentTitle(instance.getString(R.string.app_name)).setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE).setContentIntent(pendingIntent).build();
        startForeground(101, notification);

        System.currentTimeMillis();
    }

    /**
     * Tears down the session in order: drop and interrupt the thread, close the current tunnel,
     * then flag the connection to stop and close its sockets and streams. The connection object
     * itself is kept.
     */
    public void stopVpn() {
        stopped = false;

        // Stop the previous session by interrupting the thread.
        Thread oldThread = vpnThread.getAndSet(null);
        if (oldThread != null) {
            oldThread.interrupt();
        }
        // Close the VPN interface
        closeInterface(null);

        if (connection != null) {
            connection.status.stopRequested = true;
            // All the closes share one try, so an IOException from one skips those after it.
            // Closing sockets on the main thread can raise NetworkOnMainThreadException, which is
            // only logged.
            try {
                if (connection.udpSocket != null)
                    connection.udpSocket.close();
                if (connection.tunnelInput != null)
                    connection.tunnelInput.close();
                if (connection.tunFileInput != null)
                    connection.tunFileInput.close();
                if (connection.tcpSocket != null) {
                    connection.tcpSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NetworkOnMainThreadException ne) {
                ne.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Log.i(TAG, "onStartCommand: " + intent.getAction());
        }

        // Extract connection parameters from the intent extras
        if (intent != null) {
            // Extras are read for every action, including STOP and STATUS, so any values present
            // overwrite the stored settings before the action is checked.
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                protocol = bundle.containsKey("protocol") ? bundle.getString("protocol") : "";
                server = bundle.containsKey("server") ? bundle.getString("server") : "";
                // The port extra must be a decimal string. A missing key gives 443, and zero or a
                // negative number is also replaced by 443.
                port = bundle.containsKey("port") ? Integer.parseInt(bundle.getString("port")) : 443;
                if (port <= 0) {
                    port = 443;
                }
                username = bundle.containsKey("username") ? bundle.getString("username") : "";
                password = bundle.containsKey("password") ? bundle.getString("password") : "";
                appName = bundle.containsKey("appname") ? bundle.getString("appname") : "";
                appVersion = bundle.containsKey("appversion") ? bundle.getString("appversion") : "";
                uniqueId = bundle.containsKey("uniqueid") ? bundle.getString("uniqueid") : "";
                realIp = bundle.containsKey("realip") ? bundle.getString("realip") : "";
                country = bundle.containsKey("country") ? bundle.getString("country") : "";
                isp = bundle.containsKey("isp") ? bundle.getString("isp") : "";
                serverName = bundle.containsKey("servername") ? bundle.getString("servername") : "";
                serverGroup = bundle.containsKey("servergroup") ? bundle.getString("servergroup") : "";
                firstInstallTime = bundle.containsKey("firstinstalltime") ? bundle.getString("firstinstalltime") : "";
            }
        }

        // Stop the previous session by interrupting the thread.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            started = false;
            this.stopVpn();
            stopForeground(true);
            return START_NOT_STICKY;
        }

        if (intent != null && ACTION_STATUS.equals(intent.getAction())) {
            broadcastStatus();
            // After a status request the service stays sticky only while a session is marked
            // started.
            return started ? START_STICKY : START_NOT_STICKY;
        }

        // Start a new session by creating a new thread.
        started = true;

        // The previous connection's packet buffer input is closed and detached before a new
        // connection replaces it.
        if (connection != null && connection.packetBuffer != null) {
            try {
                connection.packetBuffer.input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.packetBuffer = null;
        }

        // Settings come from the fields set above, so a start intent without extras reuses the
        // last stored values.
        connection = new VpnConnection(
                this, this.connectionCounter.getAndIncrement(),
                protocol, server, port, username, password, appName,
                appVersion, uniqueId, realIp, country, isp, serverName, serverGroup, firstInstallTime
        );

        Thread thread = new Thread(connection, "VpnThread");

        // Stop the previous session by interrupting the thread.
        Thread oldThread = vpnThread.getAndSet(thread);
        if (oldThread != null) {
            oldThread.interrupt();
        }

        // Start a new session by creating a new thread.
        connection.configureIntent = mainIntent;
        connection.onEstablishListener = new ServiceEstablishListener(this, thread);
        thread.start();

        // Force the service to continue running after the activity is closed.
        return START_STICKY;
    }

    /**
     * Ordinal 1 maps to "connecting", 2 to "connected" and 3 to "disconnecting"; 0, any other
     * ordinal, or no connection gives "disconnected". The broadcast uses statusAction as its
     * action and carries the result in the "state" extra.
     */
    public void broadcastStatus() {
        // Map the connection state (by ordinal) to a status string
        String status = "disconnected";
        if (connection != null) {
            int ordinal = connection.status.state.ordinal();
            if (ordinal == 1) {
                status = "connecting";
            } else if (ordinal == 2) {
                status = "connected";
            } else if (ordinal == 3) {
                status = "disconnecting";
            }
        }
        Intent intent = new Intent(statusAction);
        intent.putExtra("state", status);
        sendBroadcast(intent);
        Log.i("STSTATUS", "sendStatus: " + status);
    }

    /**
     * Installs handle as the current tunnel and shuts down whatever was there before: its thread
     * is interrupted, then its descriptor is closed. Passing null just closes the current tunnel,
     * as stopVpn does.
     */
    public final void closeInterface(TunnelHandle handle) {
        handle = tunnelRef.getAndSet(handle);
        if (handle != null) {
            try {
                handle.first.interrupt();
                handle.second.close();
            } catch (IOException e) {
                Log.e(TAG, "Closing VPN interface", e);
            }
        }
    }

    /**
     * Pairs the thread serving a tunnel with its interface descriptor, so closeInterface can stop
     * both together.
     */
    public static class TunnelHandle extends Pair<Thread, ParcelFileDescriptor> {
        public TunnelHandle(Thread first, ParcelFileDescriptor second) {
            super(first, second);
        }
    }

    @Override
    public void onCreate() {
        instance = this;
        // Created once and handed to each new connection as its configureIntent.
        mainIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        // Ends any running session when the system destroys the service.
        stopVpn();
    }
}
