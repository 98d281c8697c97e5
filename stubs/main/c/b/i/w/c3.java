/* Stand-in for the Hydra VPN SDK's domain routing config; c_2.b_2 is its builder (mode a, domains
   b). The stand-in routes no traffic. */
package c.b.i.w;

import java.util.ArrayList;
import java.util.List;

public class c3 {
    public static class c_2 {
        public c_2(b_2 builder, Object unused) {
        }

        public static class b_2 {
            public int a;
            public final List<String> b = new ArrayList<>();

            public b_2(c_2 from) {
            }
        }
    }
}
