/*
 * Keeps received native ads in a static map keyed by unit name, and binds an ad to its view by
 * storing it as the view's tag.
 */
package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ads that arrived, by the caller's unit name. No ad ever loads here, so it stays empty.
 */
public class NativeAdCache {
    public static Map<String, UnifiedNativeAd> nativeAds = new HashMap<>();

    /**
     * Binds the ad to its view; the ads SDK stand-in's ads carry no content to copy into it.
     */
    public static void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // The ad object itself becomes the tag, so adView.getTag() returns it later.
        adView.setTag(ad);
    }
}
