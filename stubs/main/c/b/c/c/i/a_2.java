/* Stand-in for the Hydra VPN SDK's credentials answer: its servers. */
package c.b.c.c.i;

import c.b.c.c.f.d_2;

import java.util.List;

public class a_2 {
    private final List<d_2> servers;

    public a_2(List<d_2> servers) {
        this.servers = servers;
    }

    public List<d_2> a() {
        return servers;
    }
}
