/*
 * Confirms a disconnect, with an interstitial ad in front of the dialog. present() builds the
 * dialog and fills its native ad slot, then tries to show or load the interstitial. The dialog
 * appears through showDialog() when the ad fails or is dismissed, when no load was started, or
 * after a three-second fallback, whichever comes first. The shared shown flag keeps these paths
 * from showing it twice. Yes cancels the dialog, disconnects the app connection, may finish the
 * host activity, and opens the report screen.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdsLoader;
import util.AppUtils;
import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.ReportActivity;

// Show disconnect dialog
public class DisconnectDialog {

    public Activity activity = null;
    public boolean finishOnDisconnect = false;
    public boolean shown = false;
    public Dialog dialog = null;

    public DisconnectDialog(Activity activity, boolean finishOnDisconnect) {
        this.activity = activity;
        this.finishOnDisconnect = finishOnDisconnect;
    }

    public void present() {
        // Create dialog
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        dialog.setContentView(R.layout.layout_disconnect_dialog);

        FrameLayout adContainer = dialog.findViewById(R.id.native_ads_disconnect);
        if (adContainer != null) {
            AdsLoader.showNativeAd(activity, R.layout.native_template1, "disconnect_native", adContainer);
        }

        // Reset on each present() so the new dialog can be shown once; showDialog() sets it from
        // whichever trigger fires first.
        shown = false;

        AdsLoader.AdCallback callback = new AdsLoader.AdCallback() {
            @Override
            public void onAdLoaded() { }

            @Override
            public void onAdFailed() {
                // Either outcome of the interstitial leads to the dialog, unless an earlier path
                // already showed it.
                if (!shown) {
                    showDialog();
                }
            }

            @Override
            public void onAdDismissed() {
                if (!shown) {
                    showDialog();
                }
            }
        };

        // Try to show, or request if not loaded
        boolean hasAd = AdsLoader.showAd("disconnect_inter", callback);
        // showAd returned false, so a load is requested with the same callback; the dialog shows
        // at once only when no load was started.
        if (!hasAd) {
            // If not loaded, request now
            boolean isLoading = AdsLoader.loadAd("disconnect_inter", true, callback);

            if (!isLoading && !shown) {
                showDialog();
            }
        }

        // Fallback timer: show if still not shown after 3 seconds
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main looper 3000 ms after present(), so the dialog appears even while an
            // ad is still loading or on screen.
            if (!shown) {
                showDialog();
            }
        }, 3000);

    }

    /**
     * present() must run first, since this uses the dialog it creates. Nothing is shown once the
     * activity is finishing or destroyed.
     */
    public final void showDialog() {
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        // shown is set only after the finishing/destroyed check, so a skipped call leaves later
        // triggers free to try again.
        shown = true;
        dialog.setCancelable(true);
        dialog.show();

        dialog.findViewById(R.id.btnDisconnectYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                ((App) activity.getApplication()).connection.disconnect(); // Disconnect

                // With finishOnDisconnect set, the host activity is finished before the report
                // screen is opened from it.
                if (finishOnDisconnect)
                    activity.finish();

                AppUtils.openActivity(activity, ReportActivity.class);
            }
        });

        dialog.findViewById(R.id.btnDisconnectNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

}
