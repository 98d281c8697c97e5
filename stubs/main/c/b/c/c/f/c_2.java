/* Stand-in for the Hydra VPN SDK's connection type. */
package c.b.c.c.f;

public enum c_2 {
    HYDRA_TCP
}
