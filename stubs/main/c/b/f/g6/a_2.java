/* Stand-in for the Hydra VPN SDK's traffic rules; c_2 is a named rule over packages (the stand-in
   routes no traffic). */
package c.b.f.g6;

import java.util.List;
import java.util.Map;

public class a_2 {
    public static class c_2 {
        public c_2(String name, Map<String, Object> options, List<String> packages) {
        }
    }
}
