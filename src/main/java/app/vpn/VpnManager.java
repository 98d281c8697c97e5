package app.vpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.a.j;
import c.b.f.f2;
import c.b.f.j3;
import c.b.f.o5;
import c.b.f.q5;
import c.b.f.r5;
import c.b.f.s5;
import c.b.f.u1;
import c.b.f.u5;
import c.b.f.v5;
import c.b.f.x5;
import c.b.f.y;
import c.b.i.n.n;
import c.b.i.w.p2;
import c.b.i.w.s2;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.UnifiedSDKConfig;

import app.connection.ConnectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one shared session and polls traffic. Speeds are in bits per second.
 */
public class VpnManager implements VpnController {
    public ConnectionListener stateListener;
    /**
     * Static, so a host or partner id set by one connect call stays in effect for later calls and
     * instances.
     */
    public static String serverHost = "backend.northghost.com";
    public static String partnerId = "your_carrier_id";
    public q5 vpnSession;
    /**
     * Filled by ServerAddressCollector. Entries only accumulate.
     */
    public ArrayList<String> serverAddresses = new ArrayList();
    public long lastTxBytes = 0;
    public long lastRxBytes = 0;
    public long lastStatsTime = 0;
    public double rxSpeed = 0.0;
    public double txSpeed = 0.0;
    public String countryCode = "DE";
    public ArrayList<String> bypassDomains = new ArrayList<>();
    /** The one polling timer and traffic listener; a later connect replaces those of an earlier one. */
    public static Timer statsTimer;
    public static c.b.i.l.e_2 trafficListener;


    @Override
    public void connect(String group, Object params) {
        // params must be a HashMap<String, String>; any other type throws ClassCastException. Only
        // type "1" may override url and pid.
        HashMap<String, String> hash = (HashMap<String, String>) params;
        if (hash.containsKey("type") && hash.get("type").equals("1")) {
            if (hash.containsKey("url"))
                serverHost = hash.get("url");
            if (hash.containsKey("pid"))
                partnerId = hash.get("pid");
        }
        refreshState();
        ClientInfo.b_2 clientInfoBuilder = ClientInfo.newBuilder();
        clientInfoBuilder.b.add(VpnManager.serverHost);
        clientInfoBuilder.a = VpnManager.partnerId;
        final ClientInfo newClientInfo = clientInfoBuilder.a();

        s5 configBuilder = UnifiedSDKConfig.newBuilder();
        UnifiedSDKConfig config = new UnifiedSDKConfig(configBuilder);
        v5.b();
        Map<String, q5> sessions = q5.a;
        q5 sessionEntry;
        // Create and register the shared session only once
        synchronized (sessions) {
            sessionEntry = sessions.get("[vpnAccess]");
            // Checked and inserted under the same lock so concurrent connect calls share one
            // "[vpnAccess]" session. Later calls reuse it and ignore the new client info.
            if (sessionEntry == null) {
                sessionEntry = new r5(newClientInfo, config);
                v5.b();
                u5 sdkContext = v5.b().i;
                j.a(new f2(sdkContext, "[vpnAccess]", newClientInfo, config), sdkContext.b);
                sessions.put("[vpnAccess]", sessionEntry);
            }
        }
        vpnSession = sessionEntry;

        o5.a(new c.b.i.l.h() {
            @Override
            public void m0(s2 status) {
                // Statuses not listed here leave the reported state unchanged, but still trigger a
                // refresh.
                if (status == s2.CONNECTED) {
                    // The server list is fetched again on every CONNECTED report.
                    fetchServerList();
                    stateListener.onStateChanged(VpnController.ConnectionState.CONNECTED);
                } else if (status == s2.IDLE) {
                    stateListener.onStateChanged(VpnController.ConnectionState.DISCONNECTED);
                } else if (status == s2.CONNECTING_VPN || status == s2.CONNECTING_CREDENTIALS || status == s2.CONNECTING_PERMISSIONS) {
                    stateListener.onStateChanged(VpnController.ConnectionState.CONNECTING);
                }
                String stateMessage = "State: " + status;
                refreshState();
            }

            @Override
            public void n0(n thError) {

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
                c.b.i.l.a_2 callback = new c.b.i.l.a_2() {
                    @Override
                    public void a(n thError) {
                        return;
                    }

                    @Override
                    public void b(Object status) {
                        p2 stats = (p2) status;
                        long timeDelta = System.currentTimeMillis() - lastStatsTime;
                        lastStatsTime = System.currentTimeMillis();
                        long rxBytes = stats.b;
                        long txBytes = stats.c_4;
                        long txBits = 8 * (txBytes - lastTxBytes);
                        long rxBits = 8 * (rxBytes - lastRxBytes);
                        // Bits per millisecond scaled to bits per second: 125000 new bytes over
                        // 1000 ms gives 1,000,000 bits per second.
                        rxSpeed = rxBits / (double)timeDelta * 1000.0;
                        txSpeed = txBits / (double)timeDelta * 1000.0;
                        lastTxBytes = txBytes;
                        lastRxBytes = rxBytes;
                        // Reports cumulative byte totals, not the computed speeds.
                        stateListener.onSpeedUpdate(rxBytes, txBytes);
                    }
                };
                v5.b().g.b().e(new c.b.f.b_2(callback), v5.l_2, null);

            }
        }, 0, 1000);

        c.b.i.l.e_2 statsListener = new c.b.i.l.e_2() {
            @Override
            public void w(long txBytes, long rxBytes) {
                // These also serve as the baseline for the polled speed, so a push between polls
                // shrinks the next computed delta.
                lastTxBytes = txBytes;
                lastRxBytes = rxBytes;
                stateListener.onStatsUpdate(txBytes, rxBytes);
            }
        };

        v5 sdk = v5.b();
        synchronized (sdk.d) {
            sdk.d.remove(trafficListener);
            trafficListener = statsListener;
            sdk.d.add(statsListener);
        }
        sdk.g.b().e(new u1(statsListener), v5.l_2, null);

        o5.b().b().c(
                new AuthResultListener() {
                    @Override
                    public VpnManager getManager() {
                        return VpnManager.this;
                    }

                    @Override
                    public void a(n thError) {
                        // Without the login state no login or credentials follow: the connect failed.
                        stateListener.onStateChanged(VpnController.ConnectionState.DISCONNECTED);
                    }

                    @Override
                    public void b(Object status) {
                        Boolean isLoggedIn = (Boolean) status;
                        // When not logged in, an anonymous login runs first and
                        // AnonymousLoginCallback then requests the credentials. Both paths end in
                        // ServerAddressCollector.
                        if (!isLoggedIn) {
                            c.b.c.c.d.a_2 loginRequest = new c.b.c.c.d.a_2("anonymous");
                            vpnSession.b().e(loginRequest, new AnonymousLoginCallback(this));
                        } else {
                            vpnSession.b().a(c.b.c.c.f.c_2.HYDRA_TCP, new ServerAddressCollector(VpnManager.this));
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
        ArrayList transports = new ArrayList<>();
        transports.add("hydra");
        LinkedList<String> rulePackages = new LinkedList<>();
        x5 session = o5.b().a();
        SessionConfig.b_2 configBuilder = new SessionConfig.b_2();
        configBuilder.d = "m_ui";
        configBuilder.n.clear();
        configBuilder.n.addAll(transports);
        configBuilder.h = "hydra";
        configBuilder.e = countryCode;
        Map<String, Object> bypassOptions = Collections.emptyMap();
        c.b.f.g6.a_2.c_2 bypassRule = new c.b.f.g6.a_2.c_2("bypass", bypassOptions, rulePackages);
        configBuilder.b.add(bypassRule);
        c.b.i.w.c3.c_2.b_2 domainsBuilder = new c.b.i.w.c3.c_2.b_2(null);
        domainsBuilder.a = 2;
        domainsBuilder.b.clear();
        // bypassDomains is copied at this point, so setBypassDomains only affects later calls.
        domainsBuilder.b.addAll(bypassDomains);
        configBuilder.g = new c.b.i.w.c3.c_2(domainsBuilder, null);
        SessionConfig config = configBuilder.a();
        c.b.i.l.b_2 callback = new c.b.i.l.b_2() {
            @Override
            public void a(n thError) {
                thError.getMessage();
                refreshState();
            }

            @Override
            public void complete() {
                refreshState();
            }
        };

        ((j3) session).a(config, callback);
    }

    @Override
    public void disconnect() {
        // Needs connect to have run first, since vpnSession is set there.
        x5 session = vpnSession.a();
        c.b.i.l.b_2 callback = new c.b.i.l.b_2() {
            @Override
            public void a(n thError) {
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
        return lastTxBytes;
    }

    @Override
    public ArrayList<String> getServerAddresses() {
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

    /**
     * Replaces the whole list, which takes effect on the next connectToCountry.
     */
    @Override
    public void setBypassDomains(String[] domains) {
        bypassDomains.clear();
        for (String domain : domains) {
            bypassDomains.add(domain);
        }
    }

    // Status callback that gives its helpers access to the manager that registered it
    interface ConnectedListener extends c.b.i.l.a_2 {
        VpnManager getManager();
    }
    // Login-state callback that gives its helpers access to the manager that registered it
    public interface AuthResultListener extends c.b.i.l.a_2 {
        VpnManager getManager();
    }

    /**
     * Posts to the main looper so RefreshStateTask runs on the main thread, whatever thread calls
     * this.
     */
    public void refreshState() {
        new Handler(Looper.getMainLooper()).postDelayed(
                new RefreshStateTask(this), 1);
    }

    /**
     * Requests the list only when the status check reports CONNECTED.
     */
    public void fetchServerList() {
        o5.c(new ConnectedListener() {
            @Override
            public VpnManager getManager() {
                return VpnManager.this;
            }

            @Override
            public void b(Object status) {
                if ((s2) status == s2.CONNECTED) {
                    ServerListCallback callback = new ServerListCallback(this);
                    v5.b().c().e(new c.b.f.b_2(callback), v5.l_2, null);
                }
            }

            @Override
            public void a(n thError) {

            }
        });
    }
}
