/*
 * Runs SummarySetup after an optional "summary_inter" interstitial. The ad is tried from a
 * main-looper post, and SummarySetup runs when the ad is dismissed, or at once when showAd returns
 * false. retryNativeAd tries to show the "summary_native" ad and retries once a second while it
 * fails.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsLoader;
import app.ui.DisconnectDialog;
import app.ui.SummarySetup;
import util.AppUtils;
import com.sellanex.app_qa.R;

import java.util.Timer;

public class SummaryActivity extends AppCompatActivity {
    public DisconnectDialog disconnectDialog;
    public int adRetryCount = 0;
    public Timer refreshTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this,R.style.AppThemeDark,R.style.AppThemeLight);

        super.onCreate(savedInstanceState);

        Handler handler = new Handler(Looper.getMainLooper());
        // The zero delay still defers the ad attempt until after onCreate has returned.
        handler.postDelayed(new Runnable(){
                @Override
                public void run(){
                    if(AdsLoader.showAd("summary_inter",new AdsLoader.AdCallback() {

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdDismissed() {

                                runOnUiThread(new SummarySetup(SummaryActivity.this));
                            }

                            @Override
                            public void onAdFailed() {

                            }
                        }) == false){
                        // No ad was shown, so setup runs here; when an ad is shown, onAdDismissed
                        // runs it instead.
                        runOnUiThread(new SummarySetup(SummaryActivity.this));
                    }
                }
            }, 0);


    }

    @Override
    public void onDestroy() {
        // Nothing restarts the refresh on resume, so it is released only here.
        if (refreshTimer != null) refreshTimer.cancel();
        super.onDestroy();
    }

    public void retryNativeAd(){
        if(!AdsLoader.showNativeAd(this, R.layout.native_template1, "summary_native", (FrameLayout) findViewById(R.id.native_ads))){
            // Uses the calling thread's looper, so this must be called from a thread that has one,
            // such as the main thread.
            final Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adRetryCount++;
                        // The counter rises before the check: the first call plus retries at
                        // counts 1 to 19 give at most 20 tries, and the counter is never reset.
                        if(adRetryCount < 20)
                            retryNativeAd();
                    }
                }, 1000); // 1 second = 1000 milliseconds
        }
    }
}
