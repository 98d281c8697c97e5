/* Stand-in for the Hydra VPN SDK's traffic listener (bytes sent, bytes received). */
package c.b.i.l;

public interface e_2 {
    void w(long txBytes, long rxBytes);
}
