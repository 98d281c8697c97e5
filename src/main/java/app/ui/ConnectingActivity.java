package app.ui;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdsLoader;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that shows a loading dialog while an ad loads, then calls onConnectFinished.
 */
public class ConnectingActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public String profile = "";
    public boolean retryRequested = false;

    /**
     * The dialog field is cleared before onConnectFinished, so a later call does not hide it
     * twice.
     */
    public void onConnectDone() {
        runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.hideLoading();
                        progressDialog = null;
                    }
                    onConnectFinished();
                }
            }
        );
    }

    /**
     * retryRequested lets this run once per activity. Whichever comes first, the ad-loaded
     * callback or the 8 s timeout, proceeds. If no ad is shown, the flow finishes at once.
     */
    public void retryConnect() {
        if (retryRequested) return;
        retryRequested = true;

        if (!AdsLoader.showAd(profile, new AdsLoader.AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {
                onConnectDone();
            }

            @Override
            public void onAdDismissed() {
                onConnectDone();
            }
        })) {
            onConnectDone();
        }
    }

    /**
     * Waits 1 s before showing the dialog and loading the ad. The 8 s fallback counts from this
     * call, so it fires about 7 s after loading starts.
     */
    public void connectTo(String profile) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectingActivity.this.profile = profile;
                progressDialog = new ProgressDialog(ConnectingActivity.this);
                progressDialog.showLoading();
                AdsLoader.loadAd(ConnectingActivity.this.profile, false, new AdsLoader.AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        retryConnect();
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }
                });
            }
        }, 1000);

        // fall back after a timeout if no ad was loaded
        new Handler(Looper.getMainLooper()).postDelayed(this::retryConnect, 8000);
    }

    /**
     * Override point; empty by default.
     */
    public void onConnectFinished()
    {

    }
}
