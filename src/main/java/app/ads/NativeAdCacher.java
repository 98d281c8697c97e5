/*
 * Stores each loaded native ad in NativeAdCache under the logical name given at construction,
 * replacing any earlier ad for that name, where showNativeAd later reads it.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdCacher implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final String adUnitId;

    public NativeAdCacher(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        NativeAdCache.nativeAds.put(this.adUnitId, unifiedNativeAd);
        Log.d("Native2", adUnitId + " loaded");
    }
}
