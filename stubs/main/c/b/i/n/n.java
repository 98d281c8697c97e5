/* Stand-in for the Hydra VPN SDK's error (the stand-in reports none). */
package c.b.i.n;

public class n extends Exception {
}
