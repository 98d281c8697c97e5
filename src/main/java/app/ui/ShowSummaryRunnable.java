/*
 * Starts loading the native and interstitial ads used by later screens. It then requests the
 * summary interstitial and moves MainActivity to FullyConnected with animation once that load
 * succeeds or fails.
 */
package app.ui;

import app.ads.AdsLoader;

import com.sellanex.app_qa.ui.MainActivity;

public class ShowSummaryRunnable implements Runnable {
    public final MainActivity activity;

    public ShowSummaryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsLoader.loadNativeAd(activity, "summary_native");
        AdsLoader.loadAd("disconnect_inter", false, null);
        AdsLoader.loadNativeAd(activity, "disconnect_native");
        AdsLoader.loadNativeAd(activity, "report_native");

        // On load or failure, the connected state is applied only if adShown is still false;
        // dismissal does nothing here.
        boolean result = AdsLoader.loadAd("summary_inter", false, new AdsLoader.AdCallback() {
            @Override
            public void onAdFailed() {
                if (!activity.adShown) {
                    MainActivity.setConnectionState(activity, MainActivity.ConnectionState.FullyConnected, true);
                }
            }

            @Override
            public void onAdLoaded() {
                if (!activity.adShown) {
                    MainActivity.setConnectionState(activity, MainActivity.ConnectionState.FullyConnected, true);
                }
            }

            @Override
            public void onAdDismissed() {
            }
        });

        // When loadAd returns false, the FullyConnected updater is posted to the UI thread
        // directly, again only while adShown is false.
        if (!result) {
            if (!activity.adShown) {
                activity.runOnUiThread(new ConnectionStateUpdater(activity, MainActivity.ConnectionState.FullyConnected, true));
            }
        }
    }
}
