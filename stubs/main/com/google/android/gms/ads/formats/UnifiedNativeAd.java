/* Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener; no native
   ad is ever made. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
