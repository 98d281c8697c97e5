/*
 * Covers the splash and what it sets up. It loads the config and opens main with the connection
 * protocol the config chooses, and initializing again takes the config served at that time. It
 * also covers the server-list and IP-location helpers called directly, the privacy accept panel,
 * and the dialogs for a forced update, an unreachable backend and another active VPN. Dialogs are
 * found through ShadowDialog.getLatestDialog, and started intents are read from the shadow
 * activity or host.started.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import app.RemoteConfig;
import app.config.ServerListFetcher;
import app.location.IpLocator;
import app.vpn.StradaConnection;
import app.vpn.VpnManager;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.backend.ApiFetch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ScreenTestBase {
    @Test
    public void splashLoadsTheConfigAndOpensMainWithAStradaConnection() {
        host.launch(SplashActivity.class);
        assertNotNull(host.waitFor(MainActivity.class, 40000));
        App app = (App) host.app;
        // The default config gives a StradaConnection, locates the device in US and sets
        // ratingDialogInterval to "3".
        assertTrue(app.connection.protocol instanceof StradaConnection);
        assertEquals("US", app.ipLocation.countryCode);
        assertEquals("3", RemoteConfig.getValue("ratingDialogInterval"));
    }

    @Test
    public void initialisingAgainTakesTheConfigServedThen() throws Exception {
        App app = (App) mainWith("stubs/servers/data/config.json").getApplication();
        // The served config is switched to the Hydra one after the first load. initialize runs on
        // its own thread so that the test thread stays free to poll with runUntil, and the
        // protocol turning into a VpnManager shows that the newly served config decides.
        servers.setConfig(new File("src/test/resources/config-hydra.json"));
        new Thread(() -> app.initialize(app, null, true, null)).start();
        assertTrue(host.runUntil(() -> app.connection.protocol instanceof VpnManager, 20000));
    }

    @Test
    public void aPageEndingInItsMarkerGivesItsUrl() {
        ApiFetch fetch = new ApiFetch();
        // run() is called directly, so the fetch completes on the test thread; the page at that
        // URL ends in its marker, and the one item taken from it is compared as it stands.
        new ServerListFetcher(fetch, "https://pastebin.com/example-end").run();
        assertEquals(Arrays.asList("https://delta.example:8020%standin-secret"), fetch.getItems());
    }

    @Test
    public void aLocationLookupAnswersItsCallback() {
        String[] located = {null};
        HashMap<String, String> api = new HashMap<>();
        api.put("url", "https://ip.example:8030/json");
        // The callback writes into a one-element array, since the anonymous class can only change
        // state it captures through such a holder; success stores the country code and errors
        // store "error".
        IpLocator locator = new IpLocator(new IpLocator.LocationCallback() {
            public void onLocated(String ip, String countryCode, String country, String region, String isp) {
                located[0] = countryCode;
            }

            public void onError(String error) {
                located[0] = "error";
            }
        }, api);
        // LookupTask is an inner class, so it is created on the locator; calling doInBackground
        // directly runs the lookup on the test thread.
        locator.new LookupTask(locator.url).doInBackground();
        assertEquals("US", located[0]);
    }

    @Test
    public void acceptTappedTwiceOpensTheMainScreenOnce() {
        // Undoes the base class's acceptance so that the accept panel shows.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("privacy_accepted", false).apply();
        SplashActivity splash = host.launch(SplashActivity.class);
        assertTrue(host.runUntil(() -> splash.findViewById(R.id.privacyAcceptLayout).getVisibility() == View.VISIBLE, 40000));
        splash.findViewById(R.id.buttonAcceptPolicy).performClick();
        splash.findViewById(R.id.buttonAcceptPolicy).performClick();
        assertNotNull(host.waitFor(MainActivity.class, 20000));
        // Running one more second gives a second start the time to happen; exactly one started
        // intent may target MainActivity.
        host.runFor(1000);
        ComponentName main = new ComponentName(host.app, MainActivity.class);
        assertEquals(1, host.started.stream().filter(intent -> main.equals(intent.getComponent())).count());
    }

    @Test
    public void aForcedUpdateShowsTheUpdateDialog() throws Exception {
        // The update config makes the splash show the update dialog with its version, and the
        // update button opens the configured link.
        servers.setConfig(new File("src/test/resources/config-update.json"));
        SplashActivity splash = host.launch(SplashActivity.class);
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 40000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("v9.9", ((TextView) dialog.findViewById(R.id.tvUpdateVersion)).getText().toString());
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertEquals("https://www.example.com/update", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void noBackendShowsTheNetworkErrorDialog() {
        // With the config down the splash shows the network-problem dialog, and close finishes the
        // splash.
        servers.setConfigDown(true);
        SplashActivity splash = host.launch(SplashActivity.class);
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 40000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("NETWORK PROBLEM"));
        dialog.findViewById(R.id.btnClose).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anotherVpnShowsTheConflictDialog() {
        ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Putting VPN transport on the active network's capabilities makes the splash find another
        // VPN, and one step brings up the conflict dialog.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        SplashActivity splash = host.launch(SplashActivity.class);
        host.step();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("Another VPN"));
        // Retry replaces the dialog with a new one, since the VPN is still there; closing that one
        // finishes the splash.
        dialog.findViewById(R.id.btnRetry).performClick();
        host.step();
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertTrue(splash.isFinishing());
    }
}
