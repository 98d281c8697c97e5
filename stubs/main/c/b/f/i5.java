/* Stand-in for the Hydra VPN SDK's server locations result. */
package c.b.f;

public class i5 {
    public final c.b.c.c.i.c_2 d;

    public i5(c.b.c.c.i.c_2 locations) {
        d = locations;
    }
}
