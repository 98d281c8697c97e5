/*
 * Application that prepares the app's backend, ads and VPN connection and keeps that state in
 * public fields for the rest of the program. onCreate stores the instance, watches process start
 * and stop, and registers a connectivity receiver. initialize blocks the calling thread: it waits
 * for internet, gathers API URLs from several sources in parallel, loads a config from each URL in
 * parallel and keeps one, and copies its Settings into RemoteConfig. It then locates the IP, sets
 * up ads and ad-unit tables and may register for push. Last, it picks a server group by country
 * and ISP and starts a connection of that group's protocol type; findGroup reads config.config, so
 * it works only after initialize has set it.
 */
package com.sellanex.app_qa;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import c.e.b.a.e.a.bk;
import c.e.b.a.e.a.cn2;
import c.e.b.a.e.a.d0;
import c.e.b.a.e.a.dn2;
import c.e.b.a.e.a.en2;
import c.e.b.a.e.a.fn2;
import c.e.b.a.e.a.na;
import c.e.b.a.e.a.ok2;
import c.e.b.a.e.a.s;
import c.e.b.a.e.a.ta;
import c.e.b.a.e.a.vl2;

import app.RemoteConfig;
import com.app.core.InstalledAppsLoader;
import com.app.core.ads.AdsInitListener;
import app.ads.AdsLoader;
import app.config.ServerListFetcher;
import app.config.ServerConfig;
import app.config.ConfigFetcher;
import app.connection.VpnConnection;
import app.connection.NetworkChangeReceiver;
import app.location.IpLocator;
import app.location.LockedList;
import app.vpn.VpnController;
import app.ui.ProxyAppItem;
import app.ui.SplashInterstitialTask;
import util.AppUtils;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellanex.app_qa.backend.ApiFetch;
import com.sellanex.app_qa.backend.RConfig;
import com.sellanex.app_qa.ui.LoadingActivity;
import com.sellanex.app_qa.ui.SplashActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

public class App extends Application implements LifecycleObserver {

    static {
        // Runs once when the class loads, so the native library is present before getData can be
        // called.
        System.loadLibrary("nativelib");
    }

    public native String getData(String key);

    /**
     * Set in onCreate, so it stays null until the process has created the Application.
     */
    public static App instance = null;

    /**
     * Holds the URL lists, the per-URL sections and, in config.config, the section initialize
     * chose; findGroup and the group lookup read that chosen section.
     */
    public RConfig config = new RConfig();
    public IpLocator ipLocation;
    /**
     * Stays empty until initialize finds a matching provider group.
     */
    public String selectedGroup = "";
    /**
     * Filled by initialize with the selected group's usable servers; null before the first full
     * run.
     */
    public ArrayList<HashMap<String, String>> servers;

    /**
     * Null until a group's protocol type is 1 or 2; once set, a later initialize without reloadAll
     * skips group selection and reuses it.
     */
    public VpnConnection connection = null;
    public String selectedCountry = "";
    /**
     * Becomes true after the backend config and IP location are loaded, before ads and the
     * connection are set up.
     */
    public boolean ready = false;

    public LockedList tracker = null;
    /**
     * Null means not loaded; initialize starts the loader only in that case.
     */
    public ArrayList<ProxyAppItem> installedApps = null;

    public NetworkChangeReceiver connectivityReceiver = null;

    /**
     * Returns the group of the first provider whose country equals countryCode and whose isp entry
     * contains isp, both ignoring case, or an empty string when none match. An empty isp matches
     * any provider of that country, because every string contains the empty string. Example:
     * provider isp "netco broadband" with located isp "NetCo" matches.
     */
    public String findGroup(String countryCode, String isp) {
        ArrayList<HashMap<String, String>> providers = ((ServerConfig) config.config).queryList("Providers");

        for (HashMap<String, String> prov : providers) {
            try {
                // Missing keys become empty strings, so a provider without a country can match
                // only an empty countryCode.
                String country = prov.containsKey("country") ? prov.get("country") : "";
                String ispName = prov.containsKey("isp") ? prov.get("isp") : "";
                String group = prov.containsKey("group") ? prov.get("group") : "";
                if (country.toLowerCase().equals(countryCode.toLowerCase()) &&
                        ispName.toLowerCase().contains(isp.toLowerCase())
                )
                    return group;
            } catch (Exception ex) {
                // An error on one provider, such as a null countryCode, is printed and the loop
                // moves on to the next provider.
                ex.printStackTrace();
            }
        }

        return "";
    }


    public boolean initialize(
            Context context,
            SplashActivity activity,
            boolean reloadAll,
            Runnable onComplete
    ) {
        Log.d("Splash Core", "init started");
        // Start of the 20-second budget for the connectivity check below.
        long core_enter_time = System.currentTimeMillis();

         while (true) {
            boolean isConnected = false;
            try {
                Log.d("Splash", "Checking internet...");
                // Resolving the host without an exception counts as connected; an
                // UnknownHostException leaves the flag false and leads to another attempt.
                isConnected = !InetAddress.getByName("probe.netcheck.example").equals("");
            } catch (UnknownHostException e) {

            }

            if (isConnected) {
                Log.d("Splash", "Internet is working...");
                break;
            } else {
                // After more than 20000 ms of failed lookups, initialize gives up and returns
                // false; otherwise it waits one second and retries.
                if (System.currentTimeMillis() - core_enter_time > 20000) {
                    Log.d("Splash", "Checking internet failed !!!");
                    return false;
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("TimeCheck", "fetch url");
        ApiFetch fetch = new ApiFetch();
        long fetchStartTime = System.currentTimeMillis();
        // Reset before the fetch threads start, one per source URL.
        fetch.fetching.set(false);
        for (String source : fetch.urls) {
            new Thread(new ServerListFetcher(fetch, source)).start();
        }
        // wait up to 6 seconds for any source to deliver API urls
        while (System.currentTimeMillis() - fetchStartTime < 6000 && fetch.getItems().size() == 0) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // All three lists are cleared first, so repeated initialize calls do not pile up URLs.
        config.fetchedUrls.clear();
        config.fallbackUrls.clear();
        config.apiUrls.clear();
        config.fetchedUrls.addAll(fetch.getItems());
        config.fallbackUrls.add("https://alpha.example:8020%" + config.getsc());
        config.fallbackUrls.add("https://beta.example:8020%" + config.getsc());
        config.fallbackUrls.add("https://gamma.example:8020%" + config.getsc());
        config.fallbackUrls.add("https://delta.example:8020%" + config.getsc());
        config.fallbackUrls.add("https://epsilon.example:8020%" + config.getsc());
        // Fetched URLs take priority; the five fixed fallback URLs are used only when no source
        // delivered any.
        if (config.fetchedUrls.size() > 0)
            config.apiUrls.addAll(config.fetchedUrls);
        else
            config.apiUrls.addAll(config.fallbackUrls);
        Log.d("Apid", config.apiUrls.toString());
        Log.d("Checkdb", String.valueOf(System.currentTimeMillis() - fetchStartTime));
        Log.d("TimeCheck", "api loading");
        config.sections.clear();
        // One section and one worker thread per API URL, all loading at once; each worker is kept
        // on its section.
        for (String url : config.apiUrls) {
            ServerConfig section = new ServerConfig(url);
            config.sections.add(section);
            (section.worker = new Thread(new ConfigFetcher(section, uid))).start();
        }

        // use the first section that finished loading within 5 seconds
        long loadStartTime = System.currentTimeMillis();
        boolean loaded = false;
        // Every 200 ms the sections are scanned in list order, and the first with a non-null
        // configRoot wins, so among those ready in the same pass the earlier URL is chosen. The
        // other workers are left running; with none ready after 5000 ms, initialize returns false.
        waitLoop:
        while (System.currentTimeMillis() - loadStartTime < 5000) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            for (ServerConfig section : config.sections) {
                if (section.configRoot != null) {
                    config.config = section;
                    loaded = true;
                    break waitLoop;
                }
            }
        }
        if (!loaded)
            return false;

        Log.d("Splash Core", "backend initialized");
        ServerConfig settingsSection = (ServerConfig) config.config;
        HashMap<String, String> settings_data = new HashMap<>();
        // The path has one part, so the loop steps once into Settings; a missing part leaves the
        // node at the level already reached.
        String[] settingsPath = "Settings".split("/");
        JsonObject settingsNode = settingsSection.configRoot;
        for (String part : settingsPath) {
            if (settingsNode != null) {
                JsonElement child = settingsNode.get(part);
                if (child != null)
                    settingsNode = child.getAsJsonObject();
            }
        }
        if (settingsNode != null) {
            for (Map.Entry<String, JsonElement> item : settingsNode.entrySet()) {
                // Each value is read as a string.
                settings_data.put(item.getKey(), item.getValue().getAsString());
            }
        }

        // Entries are moved into RemoteConfig.values and removed from the local map one by one,
        // leaving settings_data empty.
        Iterator<Map.Entry<String, String>> settingsIterator = settings_data.entrySet().iterator();
        while (settingsIterator.hasNext()) {
            Map.Entry<String, String> entry = settingsIterator.next();
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            RemoteConfig.values.put(key, value);
            settingsIterator.remove();
        }
        // The locator is built from the section entry of type "3" and fetched before its
        // countryCode and isp are read below.
        ipLocation = new IpLocator(null, config.findByType("3"));
        ipLocation.fetch();

        Log.d("RDB", "iplocation: " + ipLocation.countryCode);
        Log.d("TimeCheck", "ads start");
        ready = true;
        {
            // The block below reads AdsLoader.app back as its context, so it must be assigned
            // first.
            AdsLoader.app = this;
            // True whenever the clock reads past the epoch.
            AdsLoader.started = 0L < System.currentTimeMillis();
            // Read back from the static field just assigned, so it is this Application.
            App adsContext = AdsLoader.app;
            AdsInitListener listener = new AdsInitListener();
            dn2 adsSettings = dn2.e();
            // Under the settings object's lock: with its first flag set the listener is only
            // added; with its second flag set a single call is made; otherwise the first flag is
            // set, the listener is added and the setup calls below follow.
            synchronized (adsSettings.b) {
                if (adsSettings.d) {
                    dn2.e().a.add(listener);
                } else if (adsSettings.e) {
                    adsSettings.a();
                } else {
                    adsSettings.d = true;
                    dn2.e().a.add(listener);
                    // A null context throws here, after the flag was already set and the listener
                    // added.
                    if (adsContext == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try {
                        if (na.b == null) {
                            na.b = new na();
                        }
                        na.b.a(adsContext, null);
                        adsSettings.d(adsContext);
                        adsSettings.c_4.v1(adsSettings.new a_2(null));
                        adsSettings.c_4.M3(new ta());
                        adsSettings.c_4.initialize();
                        vl2 adsService = adsSettings.c_4;
                        cn2 initCallback = new cn2(adsSettings, adsContext);
                        adsService.Y6(null, new ObjectWrapper<>(initCallback));
                        d0.a(adsContext);
                        s<Boolean> initFlag = d0.M2;
                        if (!ok2.j.f.a(initFlag) && !adsSettings.b().endsWith("0")) {
                            c.e.b.a.a.w.a_2.t2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            adsSettings.h = new en2(adsSettings);
                            bk.b.post(new fn2(adsSettings, listener));
                        }
                    } catch (RemoteException e) {
                        c.e.b.a.a.w.a_2.h2("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }
        }
        {
            // Each ad unit stores its id, a timeout and an enabled flag under its unit_name. A
            // missing or non-numeric timeout becomes 0, and only status "1" enables a unit. Any
            // other error ends that unit part way: for a unit without status, the id and timeout
            // are stored but no enabled flag.
            for (HashMap<String, String> unit : ((ServerConfig) config.config).queryList("Ads")) {
                try {
                    String unitName = unit.get("unit_name");
                    String unitId = unit.get("unit_id");
                    AdsLoader.adUnitIds.put(unitName, unitId);
                    int timeout = 0;
                    try {
                        timeout = Integer.parseInt(unit.get("timeout"));
                    } catch (Exception e) {
                    }
                    AdsLoader.timeouts.put(unit.get("unit_name"), timeout);
                    boolean enabled = unit.get("status").equals("1");
                    AdsLoader.enabled.put(unit.get("unit_name"), enabled);
                    Log.d("Ads", unit.get("unit_name") + ", " + unit.get("status") + ", " + timeout);
                } catch (Exception e) {
                }
            }
            // The splash interstitial runs on the UI thread, and only when initialize was given an
            // activity.
            if (activity != null)
                activity.runOnUiThread(new SplashInterstitialTask(activity));
        }

        {
            try {
                // The pushy value is a comma-separated list compared with the lowercased country
                // code, so its entries match only when written in lowercase. Example: "de,fr" with
                // country "DE" registers and subscribes to "main_de". Only a PushyException is
                // caught here.
                String pushy = RemoteConfig.getValue("pushy");
                for (String ccode : pushy.split(",")) {
                    if (ipLocation.countryCode.toLowerCase().equals(ccode)) {
                        Pushy.register(context);
                        Pushy.subscribe("main_" + ipLocation.countryCode.toLowerCase(), context);
                        break;
                    }
                }
            } catch (PushyException e) {
                e.printStackTrace();
            }

        }
        Log.d("TimeCheck", "tp1");

        // With an existing connection and no reload request, group selection and protocol start
        // are skipped and the run counts as successful.
        if (!reloadAll && connection != null) {
            if (onComplete != null)
                onComplete.run();
            return true;
        }

        Log.d("StConnection", ipLocation.countryCode + ", " + ipLocation.isp);
        // Three lookups in order: country and ISP, country with any ISP, then the "default"
        // country; if all three return empty, initialize returns false.
        selectedGroup = findGroup(ipLocation.countryCode, ipLocation.isp);
        Log.d("StConnection", "check1 " + selectedGroup);
        if (selectedGroup.equals(""))
            selectedGroup = findGroup(ipLocation.countryCode, "");
        Log.d("TimeCheck", "tp2");
        Log.d("StConnection", "check2 " + selectedGroup);
        if (selectedGroup.equals(""))
            selectedGroup = findGroup("default", "");
        Log.d("StConnection", "check3 " + selectedGroup);
        if (selectedGroup.equals(""))
            return false;
        // Walks Groups and then the group name, and reads type from the node reached.
        String[] typePath = ("Groups/" + selectedGroup + "/type").split("/");
        JsonObject groupNode = ((ServerConfig) config.config).configRoot;
        for (int index = 0; index < typePath.length - 1; index++) {
            if (groupNode != null) {
                JsonElement child = groupNode.get(typePath[index]);
                if (child != null)
                    groupNode = child.getAsJsonObject();
            }
        }
        String protoType;
        if (groupNode != null)
            protoType = groupNode.get(typePath[typePath.length - 1]).getAsString();
        else
            protoType = "";
        Log.d("RDB", "Group " + selectedGroup + ", " + servers + ", " + protoType);
        // only servers without a status or with status "r" are used
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (HashMap<String, String> server : ((ServerConfig) config.config).queryList("Groups/" + selectedGroup + "/Servers")) {
            // A server is kept when it has no status or its status is "r".
            if (server.containsKey("status") && !server.get("status").equals("r"))
                continue;
            list.add(server);
        }
        servers = list;

        for (HashMap<String, String> hm: list) {
            Log.d("Server", "**********Server: "+ hm.get("addr"));
        }
        Log.d("TimeCheck", "tp3");

        // Type "1" starts Hydra and "2" starts Strada; any other type leaves the field as it was,
        // so a connection from an earlier run still gives true below.
        if (protoType.equals("1")) {
            connection = new VpnConnection(this);
            connection.startProtocol(VpnConnection.ConnectionMode.Hydra);
        }
        if (protoType.equals("2")) {
            connection = new VpnConnection(this);
            connection.startProtocol(VpnConnection.ConnectionMode.Strada);
        }

        if (connection != null) {
            Log.d("TimeCheck", "tp4");

            // The installed apps load only when their list has not been filled yet.
            if (installedApps == null) {
                // The loader runs on its own thread, so initialize does not wait for it.
                new Thread(new InstalledAppsLoader(this, context)).start();
            }
            Log.d("TimeCheck", "tp5");

            if (onComplete != null)
                onComplete.run();
            Log.d("TimeCheck", "initializing finished");
            return true;
        }

        // Reached when no connection exists, either now or from an earlier run.
        return false;
    }


    // lifecycle

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code running later in the process can reach the Application through
        // the static field.
        instance = this;
        this.tracker = new LockedList();
        // Registers this object for the process-wide start and stop events handled below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        IntentFilter filter = null;
        // The current network type is recorded and the receiver registered only on API 24 and
        // later; the null check keeps it from being registered twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkChangeReceiver.last = AppUtils.getNetworkType(this);
            if(connectivityReceiver == null){
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                connectivityReceiver = new NetworkChangeReceiver();
                registerReceiver(connectivityReceiver , filter);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // On each return to the foreground, the loading screen opens only when the connection is
        // CONNECTED and the resume_inter unit is enabled.
        if(connection != null)
            if(connection.state == VpnController.ConnectionState.CONNECTED && AdsLoader.isEnabled("resume_inter")) {
                Intent intent = new Intent(getApplicationContext(), LoadingActivity.class);
                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
    }
}
