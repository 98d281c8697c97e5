/*
 * Drives the connect and disconnect flows through the real screens under Robolectric, using the
 * main screen and host from ScreenTestBase. Each test clicks the connect button, waits on the host
 * for the next screen or state, and then checks the App's shared connection object: its protocol
 * type, its state, its received-byte counter and whether it was replaced. Network changes are made
 * by swapping the active NetworkInfo on the shadow ConnectivityManager and then broadcasting
 * CONNECTIVITY_ACTION so the app's receiver sees them. Ads are switched through the static
 * AdsLoader maps, and the VPN consent result through ShadowVpnService.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import app.ads.AdsLoader;
import app.connection.ConnectionListener;
import app.connection.VpnConnection;
import app.vpn.StradaConnection;
import app.vpn.VpnController;
import app.vpn.VpnManager;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.strada.vpn.DumpActivity;
import com.sellanex.app_qa.strada.vpn.VpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import java.time.Duration;

import standin.ShadowVpn;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends ScreenTestBase {
    @Test
    public void hydraConnectsAndDisconnects() throws Exception {
        MainActivity main = main();
        App app = (App) host.app;
        // With default setup the connection must pick the VpnManager protocol; the later tests
        // reach StradaConnection only after other setup.
        assertTrue(app.connection.protocol instanceof VpnManager);
        main.findViewById(R.id.buttonConnect).performClick();
        // Reaching SummaryActivity marks a finished connect; a null result from waitFor fails the
        // test.
        assertNotNull(host.waitFor(SummaryActivity.class, 20000));
        // Traffic must really flow, so the protocol's received-byte count has to rise above zero.
        assertTrue(host.runUntil(() -> app.connection.protocol.getLastRxBytes() > 0, 5000));
        // Closing the summary returns to main, where a second click on the connect button asks to
        // disconnect instead.
        host.front().finish();
        host.waitFor(MainActivity.class, 5000);
        main.findViewById(R.id.buttonConnect).performClick();
        // One step lets the disconnect dialog be built before it is fetched as the latest dialog.
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisconnectYes).performClick();
        assertNotNull(host.waitFor(ReportActivity.class, 10000));
        // The report screen can appear before the controller settles, so the DISCONNECTED state is
        // polled for separately.
        assertTrue(host.runUntil(() -> app.connection.state == VpnController.ConnectionState.DISCONNECTED, 10000));
    }

    @Test
    public void leavingTheMainScreenWhileTheDisconnectAdLoadsShowsNoDialog() throws Exception {
        MainActivity main = main();
        // With disconnect_inter enabled, the disconnect click is followed by a wait before any
        // dialog; leaving during that wait must not show it later.
        AdsLoader.enabled.put("disconnect_inter", true);
        main.findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 20000));
        host.front().finish();
        host.waitFor(MainActivity.class, 5000);
        main.findViewById(R.id.buttonConnect).performClick();
        // Back is pressed right after the click, before the 3-second idle lets delayed work run.
        main.onBackPressed();
        host.step();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The dialog object exists, but it must not be showing.
        assertFalse(main.disconnectDialog.dialog.isShowing());
    }

    @Test
    public void comingBackWhileConnectedShowsTheLoadingScreen() throws Exception {
        MainActivity main = main();
        // The resume ad gets a 2000 timeout, which the loading screen must display as "(2 s)".
        AdsLoader.timeouts.put("resume_inter", 2000);
        AdsLoader.enabled.put("resume_inter", true);
        main.findViewById(R.id.buttonConnect).performClick();
        SummaryActivity summary = host.waitFor(SummaryActivity.class, 20000);
        // Waits for the back button to get its listener; a click made before that would do
        // nothing.
        assertTrue(host.runUntil(() -> summary.findViewById(R.id.buttonBack).hasOnClickListeners(), 5000));
        summary.findViewById(R.id.buttonBack).performClick();
        host.runFor(1000);
        // Back from the summary must land on the same main instance, not a new one.
        assertSame(main, host.front());

        // Going to the background and back while connected must show LoadingActivity first and
        // then return to the same main screen.
        host.background();
        host.foreground();
        LoadingActivity loading = host.waitFor(LoadingActivity.class, 5000);
        assertNotNull(loading);
        assertTrue(((TextView) loading.findViewById(R.id.tvLoadingText)).getText().toString().contains("(2 s)"));
        assertSame(main, host.waitFor(MainActivity.class, 5000));
    }

    @Test
    public void losingTheNetworkDisconnectsAndANewNetworkInitialisesAgain() throws Exception {
        MainActivity main = main();
        App app = (App) host.app;
        main.findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 20000));
        ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // No active network plus the broadcast acts as a lost network.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.runUntil(() -> app.connection.state == VpnController.ConnectionState.DISCONNECTED, 10000));

        // Keeps the old connection so the test can prove that a new network builds a fresh one
        // instead of reusing it.
        VpnConnection before = app.connection;
        // A connected, available mobile network with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.runUntil(() -> app.connection != before, 20000));
        assertNotNull(wifi);
        AtomicInteger polls = new AtomicInteger();
        // The old connection's listener is swapped for a counter; any speed update it still gets
        // means its polling never stopped.
        before.listener = new ConnectionListener() {
            public void onStateChanged(VpnController.ConnectionState state) {
            }

            public void onSpeedUpdate(float rx, float tx) {
                polls.incrementAndGet();
            }

            public void onStatsUpdate(float tx, float rx) {
            }
        };
        // The first 200 lets callbacks already queued run before the baseline is taken; the count
        // must then stay the same over 2500.
        host.runFor(200);
        int seen = polls.get();
        host.runFor(2500);
        assertEquals("the earlier session's traffic polling has stopped", seen, polls.get());
    }

    @Test
    public void afterAClosedSummaryANewNetworkReinitialisesToStradaAndConnects() throws Exception {
        app.vpn.tunnel.VpnConnection.instance = null; // a new process: no Strada tunnel has run yet
        MainActivity main = main();
        App app = (App) host.app;
        main.findViewById(R.id.buttonConnect).performClick();
        SummaryActivity summary = host.waitFor(SummaryActivity.class, 20000);
        // A set refreshTimer shows that the summary finished its setup before it is closed.
        assertTrue(host.runUntil(() -> summary.refreshTimer != null, 5000));
        summary.finish();
        assertSame(main, host.waitFor(MainActivity.class, 5000));
        ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.runUntil(() -> app.connection.state == VpnController.ConnectionState.DISCONNECTED, 10000));

        // Changes the servers config before the network returns, so the re-initialisation that
        // follows reads this file.
        servers.setConfig(new File("stubs/servers/data/config.json"));
        VpnConnection before = app.connection;
        // Restoring the original wifi info and broadcasting again triggers the re-initialisation.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.runUntil(() -> app.connection != before, 20000));
        // Lets the re-initialisation finish; main must still be in front, with nothing opened on
        // top of it.
        host.runFor(2000);
        assertSame(main, host.front());
        main.findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 40000));
        assertEquals(VpnController.ConnectionState.CONNECTED, app.connection.state);
        // After the new network the connection must run on the Strada protocol.
        assertTrue(app.connection.protocol instanceof StradaConnection);
    }

    @Test
    public void stradaConnectsShowsTrafficAndTheSummaryThenDisconnectsToTheReport() throws Exception {
        // Starts from the splash so the whole start-up path runs, which is why the limits are
        // 40000.
        host.launch(SplashActivity.class);
        MainActivity main = host.waitFor(MainActivity.class, 40000);
        App app = (App) host.app;
        main.findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 40000));
        assertEquals(VpnController.ConnectionState.CONNECTED, app.connection.state);
        // The controller state and the main screen's own state must both report a full connection.
        assertEquals(MainActivity.ConnectionState.FullyConnected, main.connectionState);
        // ShadowVpn.device must have received bytes, so packets reached the tunnel device as well
        // as the counter.
        assertTrue(host.runUntil(() -> ShadowVpn.device.received().length > 0 && app.connection.protocol.getLastRxBytes() > 0, 10000));

        host.front().finish();
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        host.runFor(1500);
        // The state label must contain a colon one and a half units after returning.
        assertTrue(((TextView) main.findViewById(R.id.tvConnectionState)).getText().toString().contains(":"));
        main.findViewById(R.id.buttonConnect).performClick();
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisconnectYes).performClick();
        assertNotNull(host.waitFor(ReportActivity.class, 10000));
        assertTrue(host.runUntil(() -> app.connection.state == VpnController.ConnectionState.DISCONNECTED, 10000));
    }

    @Test
    public void refusedVpnConsentStartsNoTunnel() throws Exception {
        host.launch(SplashActivity.class);
        MainActivity main = host.waitFor(MainActivity.class, 40000);
        // A non-null prepare result means consent is still needed, so the connect click opens the
        // consent request through DumpActivity.
        ShadowVpnService.setPrepareResult(new Intent());
        main.findViewById(R.id.buttonConnect).performClick();
        DumpActivity dump = host.waitFor(DumpActivity.class, 20000);
        // Answering with RESULT_CANCELED acts as the user refusing.
        shadowOf(dump).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        assertSame(main, host.waitFor(MainActivity.class, 5000));
        host.runFor(3000);
        // After the refusal and a 3000 wait, no VpnService instance may exist and main must report
        // Disconnected.
        assertNull(host.service(VpnService.class));
        assertEquals(MainActivity.ConnectionState.Disconnected, main.connectionState);
    }
}
