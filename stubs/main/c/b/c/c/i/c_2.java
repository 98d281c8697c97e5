/* Stand-in for the Hydra VPN SDK's session credentials: c() a text that is "" here, getServers()
   the servers. */
package c.b.c.c.i;

import java.util.List;

public class c_2 {
    private final String error;
    private final List<d_2> servers;

    public c_2(String error, List<d_2> servers) {
        this.error = error;
        this.servers = servers;
    }

    public String c() {
        return error;
    }

    public List<d_2> getServers() {
        return servers;
    }
}
