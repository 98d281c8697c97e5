/*
 * Shows a native ad the moment it loads: it inflates layoutId, whose root must be a
 * UnifiedNativeAdView, fills it through NativeAdCache.populateNativeAdView, then replaces the
 * container's contents with it and makes the container visible. Nothing is cached, so the ad
 * appears only in that one container.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class NativeAdRenderer implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FrameLayout container;
    public final Activity activity;
    public final int layoutId;

    public NativeAdRenderer(Activity activity, int layoutId, FrameLayout container) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater()
                .inflate(layoutId, null);


        NativeAdCache.populateNativeAdView(unifiedNativeAd, adView);

        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
