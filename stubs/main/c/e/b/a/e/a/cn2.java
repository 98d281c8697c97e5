/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.cn2):
   the initialisation callback, which does nothing. */
package c.e.b.a.e.a;

import android.content.Context;

public class cn2 {
    public cn2(dn2 settings, Context context) {
    }
}
