/*
 * Measures reachability and round-trip time to a host on its own thread. run goes through count
 * probes, adds up the answered ones, then fills in the summary fields. Callers start the thread
 * and poll done, which is written last.
 */
package app.network;

import java.net.InetAddress;

/**
 * Sends count reachability probes (InetAddress.isReachable, 1 s each) to host, one after another.
 * latency and pingMs are the mean round trip in ms of the answered probes, 0 when none answered;
 * currentPing is the last probe's round trip (0 when it got no answer); packetLoss is the percent
 * of unanswered probes. done is set once all of them are final.
 */
public class PingTester extends Thread {

    public String host;
    public int count;
    public volatile boolean done = false;
    public double latency = 0.0;
    public double pingMs = 0.0;
    public volatile double currentPing = 0.0;
    public int packetLoss = 0;

    public PingTester(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        int answered = 0;
        double total = 0.0;
        for (int i = 0; i < count; i++) {
            // Reset first, so a probe that fails or throws leaves 0 here rather than the previous
            // probe's time.
            currentPing = 0.0;
            try {
                // The host is resolved again on every probe; a name that does not resolve throws
                // here and counts as unanswered.
                InetAddress address = InetAddress.getByName(host);
                // Timing starts after resolution, so lookup time is not part of the round trip.
                long start = System.nanoTime();
                if (address.isReachable(1000)) {
                    // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns gives 2.5 ms.
                    currentPing = (System.nanoTime() - start) / 1E06;
                    total += currentPing;
                    answered++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        latency = answered > 0 ? total / answered : 0.0;
        pingMs = latency;
        // Integer percent, rounded down: 3 probes with 2 answered give 100 / 3 = 33; a count of 0
        // gives 0 instead of dividing by zero.
        packetLoss = count > 0 ? (count - answered) * 100 / count : 0;
        // done is volatile and written after the results, so a thread that reads done as true also
        // sees the fields above.
        done = true;
    }
}
