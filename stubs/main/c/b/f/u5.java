/* Stand-in for the Hydra VPN SDK's context: its executor. */
package c.b.f;

import c.b.a.j;

import java.util.concurrent.Executor;

public class u5 {
    public final Executor b = j.i;
}
