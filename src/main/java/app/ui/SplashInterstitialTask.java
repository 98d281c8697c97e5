/*
 * Asks AdsLoader for two ads: "splash_inter" with the splash activity, and "connect_local_inter"
 * with no activity.
 */
package app.ui;

import app.ads.AdsLoader;

import com.sellanex.app_qa.ui.SplashActivity;

public class SplashInterstitialTask implements Runnable {

    public final SplashActivity activity;

    public SplashInterstitialTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        AdsLoader.loadAd("splash_inter", false, this.activity);
        AdsLoader.loadAd("connect_local_inter", false, null);
    }
}
