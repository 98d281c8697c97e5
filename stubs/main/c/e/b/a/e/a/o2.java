/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.o2):
   the wrapper of native ad options. */
package c.e.b.a.e.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class o2 {
    public o2(NativeAdOptions options) {
    }
}
