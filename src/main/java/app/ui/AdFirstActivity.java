/*
 * Base activity that holds up the screen's flow behind an ad. loadAdFirst schedules a load after 1
 * s and a fallback at 8 s; both lead to showAdOnce. showAdOnce shows the ad at most once, then
 * reaches onAdFinished through finishLoading. Subclasses call loadAdFirst and override
 * onAdFinished to continue. Both scheduled steps run on the main looper, so adShowRequested is
 * read and written on one thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdsLoader;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that shows a loading dialog while an ad loads, then calls onAdFinished.
 */
public class AdFirstActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public String adName = "";
    public boolean adShowRequested = false;

    /**
     * The dialog field is cleared before onAdFinished, so a later call does not hide it
     * twice.
     */
    public void finishLoading() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the dialog is always
        // handled on the UI thread, whoever calls this.
        runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.hideLoading();
                        progressDialog = null;
                    }
                    onAdFinished();
                }
            }
        );
    }

    /**
     * adShowRequested lets this run once per activity. Whichever comes first, the ad-loaded
     * callback or the 8 s timeout, proceeds. If no ad is shown, the flow finishes at once.
     */
    public void showAdOnce() {
        if (adShowRequested) return;
        adShowRequested = true;

        if (!AdsLoader.showAd(adName, new AdsLoader.AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {
                finishLoading();
            }

            @Override
            public void onAdDismissed() {
                finishLoading();
            }
        })) {
            // When showAd returns false, the flow ends here instead of waiting for onAdFailed or
            // onAdDismissed.
            finishLoading();
        }
    }

    /**
     * Waits 1 s before showing the dialog and loading the ad. The 8 s fallback counts from this
     * call, so it fires about 7 s after loading starts.
     */
    public void loadAdFirst(String adName) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The parameter hides the field, hence the qualified name; the field is set only
                // when this delayed step runs, 1 s after the call.
                AdFirstActivity.this.adName = adName;
                progressDialog = new ProgressDialog(AdFirstActivity.this);
                progressDialog.showLoading();
                // Only success is acted on: onAdFailed is empty, so after a failed load the flow
                // waits for the 8 s fallback.
                AdsLoader.loadAd(AdFirstActivity.this.adName, false, new AdsLoader.AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        showAdOnce();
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
        new Handler(Looper.getMainLooper()).postDelayed(this::showAdOnce, 8000);
    }

    /**
     * Override point; empty by default.
     */
    public void onAdFinished()
    {

    }
}
