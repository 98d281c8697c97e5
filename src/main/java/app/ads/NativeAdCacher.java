package app.ads;

import android.util.Log;

import c.e.b.a.a.u.k;

/**
 * Later loads for the same unit name replace the cached ad.
 */
public final class NativeAdCacher implements k.a_2 {

    public final String adUnitId;

    public NativeAdCacher(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void m(k unifiedNativeAd) {
        NativeAdCache.nativeAds.put(this.adUnitId, unifiedNativeAd);
        Log.d("Native2", adUnitId + " loaded");
    }
}
