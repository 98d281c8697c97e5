package com.sellanex.app_qa.strada.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.vpn.tunnel.VpnConnection;
import app.vpn.tunnel.VpnStateMonitor;
import app.vpn.tunnel.VpnStateMonitor.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AndroidHost;
import standin.ShadowVpn;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    AndroidHost host;
    StandInServers servers;
    final List<VpnStatus> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        servers = AndroidHost.servers();
        host = new AndroidHost();
        new VpnStateMonitor(host.app, events::add);
    }

    @After
    public void tearDown() {
        servers.setSilent(false);
        action(VpnService.ACTION_STOP);
        host.runUntil(() -> events.contains(VpnStatus.Disconnected), 10000);
    }

    void action(String action) {
        host.app.startService(new Intent(host.app, VpnService.class).setAction(action));
    }

    void start(String protocol, int port) {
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
            assertTrue(run[0], host.runUntil(() -> new String(ShadowVpn.device.received(), StandardCharsets.ISO_8859_1)
                    .contains("packet over " + run[0]), 5000));
            assertTrue(VpnConnection.instance.status.rxBytes > 0 && VpnConnection.instance.status.txBytes > 0);

            events.clear();
            action(VpnService.ACTION_STATUS);
            assertTrue(await(VpnStatus.Connected, 5000));
            action(VpnService.ACTION_STOP);
            assertTrue(run[0], await(VpnStatus.Disconnected, 10000));
        }
    }

    @Test
    public void aSilentServerGivesNoInterfaceAndIsTriedAgain() {
        servers.setSilent(true);
        ShadowVpn.device = null;
        start("U1", 9001);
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
                ShadowVpn.device.send(packet);
            } catch (Exception e) {
                // the interface was closed: the next one comes with the new session
            }
            return events.contains(VpnStatus.Connected);
        }, 30000));
        int connecting = events.indexOf(VpnStatus.Connecting);
        assertTrue(connecting >= 0 && connecting < events.indexOf(VpnStatus.Connected));
    }
}
