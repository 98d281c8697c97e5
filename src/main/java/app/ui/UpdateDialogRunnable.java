/*
 * Shows a full-screen dialog over the splash screen that the user can leave only by closing it,
 * which ends the activity, or by choosing update. Update opens the URL from remote config or the
 * store listing, then ends the activity half a second later. The version label shows the
 * remote-config "latestVersionName" value with a "v" prefix.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import app.RemoteConfig;

import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.SplashActivity;

public class UpdateDialogRunnable implements Runnable {
    public final SplashActivity activity;

    public UpdateDialogRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        dialog.setContentView(R.layout.layout_update_dialog);

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing dismisses the dialog and finishes the splash activity instead of
                // continuing from it.
                activity.finish();
            }
        });

        dialog.findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value that URLUtil.isValidUrl rejects is replaced by the market: link for
                // this package.
                String url = RemoteConfig.getValue("updateDialogUrl");

                if (!URLUtil.isValidUrl(url))
                    url = "market://details?id=" + activity.getApplicationContext().getPackageName();

                try {
                    // If no app can open the link, the fallback goes to the store's web page, even
                    // when the URL came from remote config.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No store app: the store's web page instead
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms after the launch, whichever app opened the link.
                        activity.finish();
                    }
                }, 500);
            }
        });

        ((TextView) dialog.findViewById(R.id.tvUpdateVersion)).setText("v" + RemoteConfig.getValue("latestVersionName"));

        // Not cancelable, so the back key and taps outside do nothing, and only the two buttons
        // leave the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
