/* Stand-in for the Hydra VPN SDK's entry point: one SDK per process holding the one VPN session,
   the backend, the traffic listeners and the server locations it offers. No network. */
package c.b.f;

import c.b.a.j;

import com.anchorfree.sdk.Backend;
import com.anchorfree.sdk.SessionInfo;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class v5 {
    public static final Executor l_2 = j.i;
    private static final v5 sdk = new v5();
    /** Country codes of the stand-in's server locations. */
    public static final List<String> LOCATIONS = Arrays.asList("US", "DE", "GB", "NL");

    public final u5 i = new u5();
    public final j3 g = new j3();
    public final List<TrafficListener> d = new ArrayList<>();
    public final Backend backend = new Backend();

    public static v5 b() {
        return sdk;
    }

    /** The session status: one server per location. */
    public j c() {
        List<c.b.c.c.i.d_2> list = new ArrayList<>();
        for (String code : LOCATIONS) list.add(new c.b.c.c.i.d_2(code));
        return j.done(new SessionInfo(new c.b.c.c.i.c_2("", list)));
    }
}
