package app.ads;

import c.e.b.a.a.u.k;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ads that arrived, by the caller's unit name. No ad ever loads here, so it stays empty.
 */
public class NativeAdCache {
    public static Map<String, k> nativeAds = new HashMap<>();

    /**
     * Binds the ad to its view; the ads SDK stand-in's ads carry no content to copy into it.
     */
    public static void populateNativeAdView(k ad, UnifiedNativeAdView adView) {
        adView.setTag(ad);
    }
}
