/* Stand-in for the Hydra VPN SDK's server locations: c() the error text ("" when none), m() the
   locations. */
package c.b.c.c.i;

import java.util.List;

public class c_2 {
    private final String error;
    private final List<d_2> locations;

    public c_2(String error, List<d_2> locations) {
        this.error = error;
        this.locations = locations;
    }

    public String c() {
        return error;
    }

    public List<d_2> m() {
        return locations;
    }
}
