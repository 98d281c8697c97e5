/*
 * Integration tests for VpnService, run under Robolectric against the servers from
 * AndroidHost.servers(). Each test sends start, status or stop intents and watches the VpnStatus
 * values that a VpnStateMonitor appends to events. They cover a relayed packet for each protocol,
 * and retries on a silent server or a rejected tunnel config line. They also cover reconnecting
 * after the server drops its clients, and that a new StradaConnection ends the earlier one's stats
 * sampling. tearDown resets the server settings and stops the service, so each test starts clean.
 */
package com.sellanex.app_qa.strada.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.connection.ConnectionListener;
import app.vpn.StradaConnection;
import app.vpn.VpnController;
import app.vpn.tunnel.VpnConnection;
import app.vpn.tunnel.VpnStateMonitor;
import app.vpn.tunnel.VpnStateMonitor.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

import standin.AndroidHost;
import standin.ShadowVpn;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    AndroidHost host;
    StandInServers servers;
    /**
     * Synchronized, so the monitor's appends and the predicates' reads on different threads do not
     * race.
     */
    final List<VpnStatus> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        servers = AndroidHost.servers();
        host = new AndroidHost();
        new VpnStateMonitor(host.app, events::add);
    }

    @After
    public void tearDown() throws Exception {
        servers.setSilent(false);
        // Restores the tunnel config from the file after tests that replace it.
        servers.setTunnelConfig(new String(Files.readAllBytes(Paths.get("stubs/servers/data/tunnel.conf"))).trim());
        action(VpnService.ACTION_STOP);
        // Waits up to 10 s for Disconnected, so the next test does not start against a running
        // tunnel.
        host.runUntil(() -> events.contains(VpnStatus.Disconnected), 10000);
    }

    void action(String action) {
        host.app.startService(new Intent(host.app, VpnService.class).setAction(action));
    }

    void start(String protocol, int port) {
        // Cleared first, so await only sees statuses caused by this start.
        events.clear();
        host.app.startService(new Intent(host.app, VpnService.class).setAction(VpnService.ACTION_START)
                .putExtra("protocol", protocol).putExtra("server", "strada.example").putExtra("port", String.valueOf(port)));
    }

    boolean await(VpnStatus status, long ms) {
        return host.runUntil(() -> events.contains(status), ms);
    }

    @Test
    public void eachCodecConnectsRelaysBothWaysAndAnswersStatusAndStop() throws Exception {
        String[][] runs = {{"U1", "9001"}, {"U2", "9002"}, {"T1", "9003"}};
        for (String[] run : runs) {
            start(run[0], Integer.parseInt(run[1]));
            assertTrue(run[0], await(VpnStatus.Connected, 15000));
            byte[] packet = ("packet over " + run[0]).getBytes(StandardCharsets.UTF_8);
            ShadowVpn.device.send(packet);
            // ISO-8859-1 maps every byte to one char, so any received bytes decode and the ASCII
            // text can be found among them.
            assertTrue(run[0], host.runUntil(() -> new String(ShadowVpn.device.received(), StandardCharsets.ISO_8859_1)
                    .contains("packet over " + run[0]), 5000));
            assertTrue(VpnConnection.instance.status.rxBytes > 0 && VpnConnection.instance.status.txBytes > 0);

            events.clear();
            // With events cleared, only the status request can put Connected back into the list.
            action(VpnService.ACTION_STATUS);
            assertTrue(await(VpnStatus.Connected, 5000));
            action(VpnService.ACTION_STOP);
            assertTrue(run[0], await(VpnStatus.Disconnected, 10000));
        }
    }

    @Test
    public void aSilentServerGivesNoInterfaceAndIsTriedAgain() {
        servers.setSilent(true);
        // Cleared, so the final check shows that no interface was set up in this test.
        ShadowVpn.device = null;
        start("U1", 9001);
        // At least two Connecting events show the service tried again after the first attempt.
        assertTrue(host.runUntil(() -> Collections.frequency(events, VpnStatus.Connecting) >= 2, 15000));
        assertFalse(events.contains(VpnStatus.Connected));
        assertEquals(null, ShadowVpn.device);
    }

    @Test
    public void whenTheServerDropsTheTunnelConnectsAgainByItself() {
        start("T1", 9003);
        assertTrue(await(VpnStatus.Connected, 15000));
        events.clear();
        servers.dropClients();
        byte[] packet = "still sending".getBytes(StandardCharsets.UTF_8);
        assertTrue(host.runUntil(() -> {
            try {
                // Sent on every poll, so traffic keeps flowing through the drop and the reconnect.
                ShadowVpn.device.send(packet);
            } catch (Exception e) {
                // the interface was closed: the next one comes with the new session
            }
            return events.contains(VpnStatus.Connected);
        }, 30000));
        int connecting = events.indexOf(VpnStatus.Connecting);
        // Connecting must come before Connected, so the Connected seen comes from a new attempt.
        assertTrue(connecting >= 0 && connecting < events.indexOf(VpnStatus.Connected));
    }

    @Test
    public void aBadTunnelConfigLineIsTriedAgain() {
        // A config line the test expects the service to reject: it retries and never connects.
        servers.setTunnelConfig("a,10.8.0.2 m,1400 k,2");
        start("U1", 9001);
        assertTrue(host.runUntil(() -> Collections.frequency(events, VpnStatus.Connecting) >= 2, 15000));
        assertFalse(events.contains(VpnStatus.Connected));
    }

    @Test
    public void aNewControllerStopsTheSamplingOfTheEarlierOne() {
        start("U1", 9001);
        assertTrue(await(VpnStatus.Connected, 15000));
        AtomicIntegerArray samples = new AtomicIntegerArray(2);
        for (int i = 0; i < 2; i++) {
            // A per-iteration copy of i, because the anonymous class can capture only effectively
            // final locals.
            int controller = i;
            new StradaConnection(host.app, new ConnectionListener() {
                public void onStateChanged(VpnController.ConnectionState state) {
                }

                public void onSpeedUpdate(float rx, float tx) {
                }

                public void onStatsUpdate(float tx, float rx) {
                    samples.incrementAndGet(controller);
                }
            }).connect("", new ArrayList<>());
        }
        // The first controller's count is taken after 100 ms; it must not grow once the second
        // controller is running.
        host.runFor(100);
        int first = samples.get(0);
        host.runFor(2500);
        // statsTimer is static, so cancelling it here stops sampling before the counts are
        // compared and before later tests run.
        StradaConnection.statsTimer.cancel();
        assertEquals(first, samples.get(0));
        assertTrue(samples.get(1) >= 2);
    }
}
