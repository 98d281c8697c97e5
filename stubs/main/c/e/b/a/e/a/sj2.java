/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.sj2):
   the maker of the request sent with a load. */
package c.e.b.a.e.a;

import android.content.Context;

public class sj2 {
    public static wm2 a(Context context, wm2 request) {
        return request;
    }
}
