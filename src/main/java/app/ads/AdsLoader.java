/*
 * Loads and shows Google Mobile Ads interstitial and native ads by logical name, with all
 * configuration held in static maps that the app fills before use. Every loader first asks
 * isEnabled, which requires the name to have a timeout entry, and resolves the real unit id
 * through getAdUnitId. Interstitials are kept in loadedAds so showAd can show them later, or are
 * shown as soon as they load. Native ads either go to NativeAdCache through NativeAdCacher for a
 * later showNativeAd call, or are drawn straight into a FrameLayout through NativeAdRenderer. app
 * must be set before loadAd, because every InterstitialAd is built with it.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import c.e.b.a.e.a.cl2;
import c.e.b.a.e.a.dk2;
import c.e.b.a.e.a.i5;
import c.e.b.a.e.a.jk2;
import c.e.b.a.e.a.kj2;
import c.e.b.a.e.a.o2;
import c.e.b.a.e.a.ok2;
import c.e.b.a.e.a.sj2;
import c.e.b.a.e.a.ta;
import c.e.b.a.e.a.wm2;
import c.e.b.a.e.a.zm2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.sellanex.app_qa.App;

import java.util.HashMap;
import java.util.Map;

public class AdsLoader {
    /**
     * Context for every InterstitialAd that loadAd creates; loadAd uses it without a null check.
     */
    public static App app;
    /**
     * Logical name to real ad unit id; names missing here resolve to an empty id.
     */
    public static Map<String, String> adUnitIds = new HashMap<>();
    /**
     * A name counts as enabled only if it has a key here, whatever enabled holds; getTimeout falls
     * back to 10000 for names without one.
     */
    public static Map<String, Integer> timeouts = new HashMap<>();
    /**
     * isEnabled reads this only for names that have a timeout, so each such name needs an entry
     * here, since a missing one unboxes null and throws.
     */
    public static Map<String, Boolean> enabled = new HashMap<>();
    /**
     * Latest interstitial per logical name; loadAd replaces the entry on every call and showAd
     * reads it.
     */
    public static Map<String, InterstitialAd> loadedAds = new HashMap<>();
    private static Map<String, String> loadedNativeAds = new HashMap<>();
    /**
     * When set, loadAd skips its length check and the native loaders skip their empty-id check.
     */
    public static boolean acceptAnyUnitId;
    /**
     * Set by App.initialize once the ads SDK initialisation has been started.
     */
    public static boolean started;

    /**
     * Returns true once a request has been sent, not once an ad has loaded; the outcome arrives
     * through callback, which may be null. With show set, the ad is shown the moment it loads.
     */
    public static boolean loadAd(final String unitId, final boolean show, final AdCallback callback) {
        Log.d("Ads", "load " + unitId + " " + isEnabled(unitId));
        if(!isEnabled(unitId))
            return false;
        String _unitId = getAdUnitId(unitId);
        // Unknown names resolve to "", so this also rejects them. Any id shorter than 10
        // characters is refused unless acceptAnyUnitId is set.
        if (_unitId.length() < 10 && !acceptAnyUnitId) {
            return false;
        }
        final InterstitialAd ad = new InterstitialAd(app);
        // Stored before loading finishes, so showAd finds it at once but returns false until
        // isLoaded is true.
        loadedAds.put(unitId, ad);
        ad.setAdUnitId(_unitId);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        ad.loadAd(new AdRequest(adBuilder));
        Log.d("Ads", "loading2 " + unitId);
        ad.setAdListener(new AdListener() {
            // Asks the ad to show before notifying callback, so onAdLoaded follows the show
            // request.
            @Override
            public void onAdLoaded() {
                Log.d("Ads", unitId + " loaded");
                if (show)
                    ad.show();
                if (callback != null)
                    callback.onAdLoaded();
                Log.d("TimeCheck", "ads loaded " + unitId);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                if (callback != null)
                    callback.onAdDismissed();
            }

            // Failures reach callback only as onAdFailed; the error itself is only logged.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("Ads", unitId + " failed " + error.toString());
                if (callback != null)
                    callback.onAdFailed();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        return true;
    }

    /**
     * Requests a native ad for a logical name and caches it for showNativeAd instead of displaying
     * it. Unlike loadAd it rejects only an empty id, so short ids pass, and it returns nothing, so
     * callers cannot tell whether a request was sent.
     */
    public static void loadNativeAd(Activity activity, String unitId) {
        String _unitId = getAdUnitId(unitId);
        if (!isEnabled(unitId))
            return;
        if (_unitId.equals("") && !acceptAnyUnitId) {
            return;
        }

        Log.d("Native2", unitId + " loading");
        // Build a native ad loader for this unit, then request an ad with it
        Preconditions.checkNotNull(activity, "context cannot be null");
        // The loader builder is made for this activity and the resolved unit id; every option
        // below is registered on it before the AdLoader is built from it.
        dk2 clientFactory = ok2.j.b;
        ta adapterCreator = new ta();
        cl2 loaderBuilder = (cl2) new jk2(clientFactory, activity, _unitId, adapterCreator).b(activity, false);
        // Caches the result under the logical name, not the unit id, because that is the key
        // showNativeAd looks up.
        NativeAdCacher cacher = new NativeAdCacher(unitId);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.k6(new i5(cacher));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.h2("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.startMuted = true;
        AdLoader loader = null;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions adOptions = adOptionsBuilder.build();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.h3(new o2(adOptions));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.h2("Failed to specify native ad options", e);
        }
        // Load failures are dropped here, so a failed native request leaves the cache unchanged
        // and the caller is never told.
        QuietAdListener listener = new QuietAdListener();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.z5(new kj2(listener));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.h2("Failed to set AdListener.", e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // If building fails the method returns, so no request is sent.
            loader = new AdLoader(activity, loaderBuilder.u6());
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.c2("Failed to build AdLoader.", e);
            return;
        }
        zm2 requestBuilder = new zm2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        wm2 request = new wm2(requestBuilder);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Sends the request; a failure here is only logged.
            loader.b.h6(sj2.a(loader.a, request));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.c2("Failed to load ad.", e);
        }
    }

    /**
     * Same request flow as loadNativeAd, but NativeAdRenderer draws the loaded ad straight into
     * layout and nothing is cached. A disabled name returns with layout untouched, while an
     * enabled name with no unit id clears and hides layout.
     */
    public static void loadNativeAdInto(Activity activity, final int layoutId, String unitId, FrameLayout layout) {
        String _unitId = getAdUnitId(unitId);
        if (!isEnabled(unitId))
            return;
        if (_unitId.equals("") && !acceptAnyUnitId) {
            layout.removeAllViews();
            layout.setVisibility(View.INVISIBLE);
            return;
        }

        // Build a native ad loader that renders into the layout, then request an ad with it
        Preconditions.checkNotNull(activity, "context cannot be null");
        dk2 clientFactory = ok2.j.b;
        ta adapterCreator = new ta();
        cl2 loaderBuilder = (cl2) new jk2(clientFactory, activity, _unitId, adapterCreator).b(activity, false);
        NativeAdRenderer renderer = new NativeAdRenderer(activity, layoutId, layout);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.k6(new i5(renderer));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.h2("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.startMuted = true;
        AdLoader loader = null;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions adOptions = adOptionsBuilder.build();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.h3(new o2(adOptions));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.h2("Failed to specify native ad options", e);
        }
        // Failures are ignored, so after a failed load layout keeps whatever it showed before.
        SilentAdListener listener = new SilentAdListener();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.z5(new kj2(listener));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.h2("Failed to set AdListener.", e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loader = new AdLoader(activity, loaderBuilder.u6());
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.c2("Failed to build AdLoader.", e);
            return;
        }
        zm2 requestBuilder = new zm2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        wm2 request = new wm2(requestBuilder);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loader.b.h6(sj2.a(loader.a, request));
        } catch (RemoteException e) {
            c.e.b.a.a.w.a_2.c2("Failed to load ad.", e);
        }
    }

    /**
     * Shows the ad that loadNativeAd cached for unitId, returning false if none has arrived yet.
     * This method leaves the cache entry in place, so the same ad can be shown again, and it does
     * not check isEnabled.
     */
    public static boolean showNativeAd(Activity activity, int layoutId, String unitId, FrameLayout layout) {
        Log.d("Native2", unitId + " showing");
        if (NativeAdCache.nativeAds.containsKey(unitId)) {
            // The root of the layoutId layout must be a UnifiedNativeAdView, otherwise this cast
            // throws.
            UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater()
                    .inflate(layoutId, null);
            UnifiedNativeAd ad = NativeAdCache.nativeAds.get(unitId);
            NativeAdCache.populateNativeAdView(ad, adView);
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
            Log.d("Native2", unitId + " shown");
            return true;
        }
        return false;
    }

    /**
     * Empty string for unknown names, which the loaders treat as no id.
     */
    public static String getAdUnitId(String id) {
        if (adUnitIds.containsKey(id))
            return adUnitIds.get(id);
        return "";
    }

    /**
     * False for any name without a timeout entry.
     */
    public static boolean isEnabled(String id) {
        if (timeouts.containsKey(id))
            return enabled.get(id);
        return false;
    }

    /**
     * The configured timeout, or 10000 when the name has none: getTimeout of an unlisted name
     * returns 10000.
     */
    public static int getTimeout(String id) {
        if (timeouts.containsKey(id))
            return timeouts.get(id);
        else
            return 10000;
    }

    /**
     * Shows only when ad.isLoaded() returns true. Replaces the listener set by loadAd, so after this only
     * dismissal reaches callback.
     */
    public static boolean showAd(String unitId, final AdCallback callback) {
        // No interstitial was ever requested for this name.
        if (!loadedAds.containsKey(unitId))
            return false;
        InterstitialAd ad = loadedAds.get(unitId);
        if (ad.isLoaded()) {
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onAdDismissed();
                }
            });

            ad.show();
            return true;
        }
        return false;
    }
    /**
     * Outcomes of an interstitial: onAdLoaded and onAdFailed come only from loadAd's listener, and
     * onAdDismissed comes from either loadAd's listener or showAd's.
     */
    public interface AdCallback {
        void onAdLoaded();
        void onAdDismissed();
        void onAdFailed();
    }
}
