/* Stand-in for the Hydra VPN SDK's login answer. */
package c.b.c.c.i;

public class e_2 {
}
