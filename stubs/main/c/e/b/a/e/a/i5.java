/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.i5):
   the wrapper of a native ad listener. */
package c.e.b.a.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class i5 {
    public i5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
