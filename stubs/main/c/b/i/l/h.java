/* Stand-in for the Hydra VPN SDK's status listener. */
package c.b.i.l;

import c.b.i.n.n;
import c.b.i.w.s2;

public interface h {
    void m0(s2 status);

    void n0(n error);
}
