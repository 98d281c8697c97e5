/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.zm2):
   the ad request builder; d lists the test devices. */
package c.e.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

public class zm2 {
    public final List<String> d = new ArrayList<>();
}
