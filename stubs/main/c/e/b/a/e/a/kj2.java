/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.kj2):
   the wrapper of an ad listener. */
package c.e.b.a.e.a;

import com.google.android.gms.ads.AdListener;

public class kj2 {
    public kj2(AdListener listener) {
    }
}
