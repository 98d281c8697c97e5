/* Stand-in for the Hydra VPN SDK's entry point: one SDK per process holding the one VPN session,
   the backend, the traffic listeners and the server locations it offers. No network. */
package c.b.f;

import c.b.a.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class v5 {
    public static final Executor l_2 = j.i;
    private static final v5 sdk = new v5();
    /** Country codes of the stand-in's server locations. */
    static final List<String> LOCATIONS = Arrays.asList("US", "DE", "GB", "NL");

    public final u5 i = new u5();
    public final j3 g = new j3();
    public final List<c.b.i.l.e_2> d = new ArrayList<>();
    final q5.Backend backend = new q5.Backend();

    public static v5 b() {
        return sdk;
    }

    /** The server locations. */
    public j c() {
        List<c.b.c.c.i.d_2> list = new ArrayList<>();
        for (String code : LOCATIONS) list.add(new c.b.c.c.i.d_2(code));
        return j.done(new i5(new c.b.c.c.i.c_2("", list)));
    }
}
