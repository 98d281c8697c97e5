/*
 * Shows a warning dialog on the splash screen saying that another VPN is connected. Close finishes
 * the splash activity. Retry dismisses the dialog, then either posts a fresh copy of this task
 * when a VPN is still active or plays the splash animation.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.SplashActivity;

public class VpnConflictDialogTask implements Runnable {

    public final SplashActivity activity;

    public VpnConflictDialogTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(this.activity, android.R.style.Theme_NoTitleBar);
        // The half-transparent black window background dims the splash screen behind the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        dialog.setContentView(R.layout.layout_warning_vpn_dialog);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText("Another VPN is connected. Please stop the current VPN connection to be able to use This App.");
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VpnConflictDialogTask.this.activity.finish();
            }
        });
        dialog.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the check, so a repeated warning replaces it
                // rather than stacking on top of it.
                dialog.dismiss();
                if (VpnConflictDialogTask.this.activity.isVpnActive()) {
                    // Each retry builds a new task and a new Dialog, so the warning repeats until
                    // no VPN is active.
                    VpnConflictDialogTask.this.activity.runOnUiThread(new VpnConflictDialogTask(VpnConflictDialogTask.this.activity));
                } else {
                    VpnConflictDialogTask.this.activity.playSplashAnimation();
                }
            }
        });
        // Back presses and outside taps do not close it, so the user has to pick Close or Retry.
        dialog.setCancelable(false);
        dialog.show();
    }
}
