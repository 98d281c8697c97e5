/* Stand-in for the Hydra VPN SDK's VPN status. */
package c.b.i.w;

public enum s2 {
    IDLE,
    CONNECTING_CREDENTIALS,
    CONNECTING_PERMISSIONS,
    CONNECTING_VPN,
    CONNECTED
}
