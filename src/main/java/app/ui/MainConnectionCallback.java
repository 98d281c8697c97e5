/*
 * Calls MainActivity.connect after an ad fails or is dismissed; a loaded ad on its own starts
 * nothing, so connecting waits until that ad is dismissed.
 */
package app.ui;

import app.ads.AdsLoader;

import com.sellanex.app_qa.ui.MainActivity;

public class MainConnectionCallback implements AdsLoader.AdCallback {
    public final MainActivity activity;

    public MainConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {
        activity.connect();
    }

    @Override
    public void onAdDismissed() {
        activity.connect();
    }
}
