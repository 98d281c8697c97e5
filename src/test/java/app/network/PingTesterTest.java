/*
 * Checks PingTester against loopback, which should answer every probe, and against a name that
 * cannot resolve, which fails every probe.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PingTesterTest {

    static PingTester ping(String host, int count) throws InterruptedException {
        PingTester ping = new PingTester(host, count);
        ping.start();
        // Allows 2 s per probe, more than the 1 s reachability timeout plus resolution; done must
        // then be true, so a run still going fails the test.
        ping.join(count * 2000L);
        assertTrue(ping.done);
        return ping;
    }

    @Test
    public void aHostThatAnswersHasALatencyAndNoLoss() throws Exception {
        PingTester ping = ping("127.0.0.1", 3);
        assertTrue(ping.latency > 0);
        assertEquals(ping.latency, ping.pingMs, 0);
        assertEquals(0, ping.packetLoss);
    }

    @Test
    public void aHostThatDoesNotResolveHasNoLatencyAndFullLoss() throws Exception {
        // .invalid is a reserved top-level domain, so every lookup throws and all probes count as
        // unanswered.
        PingTester ping = ping("nowhere.invalid", 2);
        assertEquals(0, ping.latency, 0);
        assertEquals(0, ping.currentPing, 0);
        assertEquals(100, ping.packetLoss);
    }
}
