/* Stand-in for the Hydra VPN SDK's traffic counters: b received, c_4 sent bytes. */
package c.b.i.w;

public class p2 {
    public final long b;
    public final long c_4;

    public p2(long rx, long tx) {
        b = rx;
        c_4 = tx;
    }
}
