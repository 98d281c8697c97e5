/* Stand-in for the Hydra VPN SDK's VPN session interface (j3 is the session). */
package c.b.f;

public interface x5 {
}
