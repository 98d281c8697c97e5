/* Stand-in for the Hydra VPN SDK's completion callback. */
package c.b.i.l;

import c.b.i.n.n;

public interface b_2 {
    void a(n error);

    void complete();
}
