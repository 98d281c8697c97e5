/*
 * Drives the VPN SDK for the app. connect sets the backend host and partner id, registers one
 * shared SDK session, subscribes to state changes and traffic stats, and checks login, which leads
 * either through AnonymousLoginCallback or directly to ServerAddressCollector to fill
 * serverAddresses. connectToCountry starts the tunnel with a session config built from countryCode
 * and bypassDomains, and disconnect stops it. State changes and traffic figures go to
 * stateListener, which the constructor sets and the callbacks use without a null check. connect
 * must run before disconnect, because only connect sets vpnSession.
 */
package app.vpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.a.j;
import c.b.f.f2;
import c.b.f.j3;
import c.b.f.r5;
import c.b.f.u1;
import c.b.f.u5;
import c.b.f.v5;
import c.b.f.y;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.UnifiedSDKConfig;
import com.anchorfree.sdk.UnifiedSDKConfigBuilder;
import com.anchorfree.sdk.VPN;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.TrafficStats;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;

import app.connection.ConnectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VpnManager implements VpnController {
    public ConnectionListener stateListener;
    /**
     * Backend host and partner id for building ClientInfo; they are static, so an override made by
     * connect stays for later connects and other instances.
     */
    public static String serverHost = "backend.northghost.com";
    public static String partnerId = "your_carrier_id";
    public UnifiedSDK vpnSession;
    /**
     * Filled by ServerAddressCollector and returned live by getServerAddresses.
     */
    public ArrayList<String> serverAddresses = new ArrayList();
    /**
     * Cumulative byte counts from the last poll or traffic update, used as the baseline for the
     * next speed computation.
     */
    public long lastTxBytes = 0;
    public long lastRxBytes = 0;
    public long lastStatsTime = 0;
    public double rxSpeed = 0.0;
    public double txSpeed = 0.0;
    /**
     * Country for connectToCountry's session, replaced on each call; an empty code stands for
     * auto.
     */
    public String countryCode = "DE";
    public ArrayList<String> bypassDomains = new ArrayList<>();
    /** The one polling timer and traffic listener; a later connect replaces those of an earlier one. */
    public static Timer statsTimer;
    /**
     * Kept so the next connect can unregister it from the SDK before adding its own.
     */
    public static TrafficListener trafficListener;


    @Override
    public void connect(String group, Object params) {
        // params must be a HashMap, or the cast throws. Only type "1" applies overrides: {type=1,
        // url=h} sets serverHost to h and keeps partnerId unless pid is given.
        HashMap<String, String> hash = (HashMap<String, String>) params;
        if (hash.containsKey("type") && hash.get("type").equals("1")) {
            if (hash.containsKey("url"))
                serverHost = hash.get("url");
            if (hash.containsKey("pid"))
                partnerId = hash.get("pid");
        }
        refreshState();
        ClientInfo.Builder clientInfoBuilder = ClientInfo.newBuilder();
        clientInfoBuilder.b.add(VpnManager.serverHost);
        clientInfoBuilder.a = VpnManager.partnerId;
        final ClientInfo newClientInfo = clientInfoBuilder.build();

        UnifiedSDKConfigBuilder configBuilder = UnifiedSDKConfig.newBuilder();
        UnifiedSDKConfig config = new UnifiedSDKConfig(configBuilder);
        v5.b();
        Map<String, UnifiedSDK> sessions = UnifiedSDK.a;
        UnifiedSDK sessionEntry;
        // Create and register the shared session only once
        synchronized (sessions) {
            // Sessions are keyed by the fixed name "[vpnAccess]". An existing entry is reused as
            // it is, so on a later connect the new ClientInfo, with any new host or partner id, is
            // not applied to it.
            sessionEntry = sessions.get("[vpnAccess]");
            if (sessionEntry == null) {
                sessionEntry = new r5(newClientInfo, config);
                v5.b();
                u5 sdkContext = v5.b().i;
                j.a(new f2(sdkContext, "[vpnAccess]", newClientInfo, config), sdkContext.b);
                sessions.put("[vpnAccess]", sessionEntry);
            }
        }
        vpnSession = sessionEntry;

        // A new state listener is added on every connect. CONNECTED also fetches the server list,
        // IDLE maps to DISCONNECTED, the three CONNECTING_* states map to CONNECTING, and any
        // other state only refreshes.
        UnifiedSDK.addVpnStateListener(new VpnStateListener() {
            @Override
            public void vpnStateChanged(VPNState status) {
                if (status == VPNState.CONNECTED) {
                    fetchServerList();
                    stateListener.onStateChanged(VpnController.ConnectionState.CONNECTED);
                } else if (status == VPNState.IDLE) {
                    stateListener.onStateChanged(VpnController.ConnectionState.DISCONNECTED);
                } else if (status == VPNState.CONNECTING_VPN || status == VPNState.CONNECTING_CREDENTIALS || status == VPNState.CONNECTING_PERMISSIONS) {
                    stateListener.onStateChanged(VpnController.ConnectionState.CONNECTING);
                }
                String stateMessage = "State: " + status;
                refreshState();
            }

            @Override
            public void vpnError(VpnException thError) {

            }
        });

        // Each connect call replaces the polling timer, which runs first immediately and then every
        // 1000 ms.
        if (statsTimer != null)
            statsTimer.cancel();
        statsTimer = new Timer();
        statsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Callback callback = new Callback() {
                    @Override
                    public void failure(VpnException thError) {
                        return;
                    }

                    @Override
                    public void success(Object status) {
                        TrafficStats stats = (TrafficStats) status;
                        // Speed in bits per second from the byte delta since the previous poll:
                        // 125000 more bytes over 1000 ms gives rxBits 1000000, and 1000000 / 1000
                        // * 1000 = 1000000. lastStatsTime starts at 0, so the first poll divides
                        // by the whole epoch time and yields nearly zero; two polls in the same
                        // millisecond divide by zero and give infinity or NaN.
                        long timeDelta = System.currentTimeMillis() - lastStatsTime;
                        lastStatsTime = System.currentTimeMillis();
                        long rxBytes = stats.b;
                        long txBytes = stats.c_4;
                        long txBits = 8 * (txBytes - lastTxBytes);
                        // The traffic listener below writes the same baseline fields, so the delta
                        // is taken against whichever update ran last.
                        long rxBits = 8 * (rxBytes - lastRxBytes);
                        rxSpeed = rxBits / (double)timeDelta * 1000.0;
                        txSpeed = txBits / (double)timeDelta * 1000.0;
                        lastTxBytes = txBytes;
                        lastRxBytes = rxBytes;
                        // Passes the byte totals, not the speeds; speeds are read through
                        // getRxSpeed and getTxSpeed.
                        stateListener.onSpeedUpdate(rxBytes, txBytes);
                    }
                };
                v5.b().g.b().e(new c.b.f.b_2(callback), v5.l_2, null);

            }
        }, 0, 1000);

        TrafficListener statsListener = new TrafficListener() {
            @Override
            public void onTrafficUpdate(long txBytes, long rxBytes) {
                lastTxBytes = txBytes;
                lastRxBytes = rxBytes;
                stateListener.onStatsUpdate(txBytes, rxBytes);
            }
        };

        v5 sdk = v5.b();
        // Swaps the static listener while holding the SDK's lock, so only the newest connect's
        // listener stays registered.
        synchronized (sdk.d) {
            sdk.d.remove(trafficListener);
            trafficListener = statsListener;
            sdk.d.add(statsListener);
        }
        sdk.g.b().e(new u1(statsListener), v5.l_2, null);

        // This login check starts the chain that fills serverAddresses.
        UnifiedSDK.getInstance().getBackend().isLoggedIn(
                new AuthResultListener() {
                    @Override
                    public VpnManager getManager() {
                        return VpnManager.this;
                    }

                    @Override
                    public void failure(VpnException thError) {
                        // Without the login state no login or countries follow: the connect failed.
                        stateListener.onStateChanged(VpnController.ConnectionState.DISCONNECTED);
                    }

                    @Override
                    public void success(Object status) {
                        Boolean isLoggedIn = (Boolean) status;
                        // When not logged in, an anonymous login runs first and
                        // AnonymousLoginCallback then requests the countries. Both paths end in
                        // ServerAddressCollector.
                        if (!isLoggedIn) {
                            AuthMethod loginRequest = new AuthMethod("anonymous");
                            // Passing this lets AnonymousLoginCallback reach the manager through
                            // getManager.
                            vpnSession.getBackend().login(loginRequest, new AnonymousLoginCallback(this));
                        } else {
                            vpnSession.getBackend().countries(ConnectionType.HYDRA_TCP, new ServerAddressCollector(VpnManager.this));
                        }

                    }
                }
        );
    }

    @Override
    public void connectToCountry(HashMap<String, String> info) {
        // info must contain countryCode, because a missing key fails on equals. "auto" becomes an
        // empty code.
        countryCode = info.get("countryCode");
        if (countryCode.equals("auto"))
            countryCode = "";
        // Only the hydra transport is offered.
        ArrayList transports = new ArrayList<>();
        transports.add("hydra");
        LinkedList<String> rulePackages = new LinkedList<>();
        VPN session = UnifiedSDK.getInstance().getVPN();
        SessionConfig.Builder configBuilder = new SessionConfig.Builder();
        configBuilder.d = "m_ui";
        configBuilder.n.clear();
        configBuilder.n.addAll(transports);
        configBuilder.h = "hydra";
        configBuilder.e = countryCode;
        // A bypass rule with no options and no packages.
        Map<String, Object> bypassOptions = Collections.emptyMap();
        c.b.f.g6.a_2.c_2 bypassRule = new c.b.f.g6.a_2.c_2("bypass", bypassOptions, rulePackages);
        configBuilder.b.add(bypassRule);
        // bypassDomains is copied into the builder here, so later setBypassDomains calls take
        // effect only on the next connectToCountry.
        AppPolicy.Builder domainsBuilder = new AppPolicy.Builder(null);
        domainsBuilder.a = 2;
        domainsBuilder.b.clear();
        domainsBuilder.b.addAll(bypassDomains);
        configBuilder.g = new AppPolicy(domainsBuilder, null);
        SessionConfig config = configBuilder.build();
        // Success and failure only refresh state; connection progress reaches stateListener
        // through the state listener added in connect.
        CompletableCallback callback = new CompletableCallback() {
            @Override
            public void error(VpnException thError) {
                thError.getMessage();
                refreshState();
            }

            @Override
            public void complete() {
                refreshState();
            }
        };

        ((j3) session).start(config, callback);
    }

    @Override
    public void disconnect() {
        // vpnSession is set only in connect, so calling this first throws a NullPointerException.
        VPN session = vpnSession.getVPN();
        CompletableCallback callback = new CompletableCallback() {
            @Override
            public void error(VpnException thError) {
                thError.getMessage();
                refreshState();
            }

            @Override
            public void complete() {
                refreshState();
            }
        };
        j3 sessionImpl = (j3) session;
        sessionImpl.f.c(0L).g(new y(sessionImpl, "a_other"), j.i, null).e(new c.b.f.c_2(callback), sessionImpl.e, null);
    }

    /**
     * Only stores the listener; nothing reaches the SDK until connect runs.
     */
    public VpnManager(Context context, ConnectionListener listener) {
        stateListener = listener;
    }

    /**
     * The upload speed measured by the last traffic poll.
     */
    @Override
    public double getTxSpeed() {
        return txSpeed;
    }

    @Override
    public long getLastTxBytes() {
        // Written by both the poll timer and the traffic listener, whichever ran last.
        return lastTxBytes;
    }

    @Override
    public ArrayList<String> getServerAddresses() {
        // Returns the live list, so callers see entries that ServerAddressCollector adds later.
        return serverAddresses;
    }

    @Override
    public long getLastRxBytes() {
        return lastRxBytes;
    }

    /**
     * The download speed measured by the last traffic poll.
     */
    @Override
    public double getRxSpeed() {
        return rxSpeed;
    }

    @Override
    public void setBypassDomains(String[] domains) {
        // Replaces the list rather than merging; the next connectToCountry uses it, and a null
        // array throws.
        bypassDomains.clear();
        for (String domain : domains) {
            bypassDomains.add(domain);
        }
    }

    // Status callback that gives its helpers access to the manager that registered it
    interface ConnectedListener extends Callback {
        VpnManager getManager();
    }
    // Login-state callback that gives its helpers access to the manager that registered it
    public interface AuthResultListener extends Callback {
        VpnManager getManager();
    }

    public void refreshState() {
        // Callable from SDK or timer threads; the posted RefreshStateTask always runs on the main
        // thread, after a 1 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(
                new RefreshStateTask(this), 1);
    }

    public void fetchServerList() {
        // Checks the state again and fetches session info only if the VPN is still CONNECTED;
        // failures are ignored.
        UnifiedSDK.getVpnState(new ConnectedListener() {
            @Override
            public VpnManager getManager() {
                return VpnManager.this;
            }

            @Override
            public void success(Object status) {
                if (status == VPNState.CONNECTED) {
                    ServerListCallback callback = new ServerListCallback(this);
                    v5.b().c().e(new c.b.f.b_2(callback), v5.l_2, null);
                }
            }

            @Override
            public void failure(VpnException thError) {

            }
        });
    }
}
