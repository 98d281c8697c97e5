/* Stand-in for the Hydra VPN SDK's login request (by method, e.g. "anonymous"). */
package c.b.c.c.d;

public class a_2 {
    public a_2(String method) {
    }
}
