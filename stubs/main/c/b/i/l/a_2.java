/* Stand-in for the Hydra VPN SDK's result callback. */
package c.b.i.l;

import c.b.i.n.n;

public interface a_2 {
    void a(n error);

    void b(Object result);
}
