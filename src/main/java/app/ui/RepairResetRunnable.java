/*
 * Returns the repair screen to its starting state: status 1, empty country and address text, no
 * flag, empty status panels, a hidden fix button and every check row reset to "--". It changes
 * views, so it runs on the UI thread, which RepairRunnable arranges through runOnUiThread.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.RepairActivity;

import java.util.Map;

public class RepairResetRunnable implements Runnable {
    public final RepairActivity activity;

    public RepairResetRunnable(RepairActivity repairActivity) {
        this.activity = repairActivity;
    }

    @Override
    public void run() {
        this.activity.setStatus(1);
        ((TextView) this.activity.findViewById(R.id.tvCountryCode)).setText("");
        ((TextView) this.activity.findViewById(R.id.tvIpAddress)).setText("");
        ((ImageView) this.activity.findViewById(R.id.imgFlag)).setImageResource(0);
        ((FrameLayout) this.activity.findViewById(R.id.layoutNetworkStatus)).removeAllViews();
        ((FrameLayout) this.activity.findViewById(R.id.layoutVpnServicesStatus)).removeAllViews();
        ((FrameLayout) this.activity.findViewById(R.id.layoutCommonWebsitesStatus)).removeAllViews();
        // INVISIBLE keeps the button's space in the layout.
        this.activity.findViewById(R.id.btnFixit).setVisibility(View.INVISIBLE);
        // Each check row is rewritten through postRowUpdate with the text "--" in the
        // repair_success color.
        for (Map.Entry<String, TextView> entry : this.activity.checkViews.entrySet()) {
            this.activity.postRowUpdate(entry.getKey(), "--", this.activity.getResources().getColor(R.color.repair_success));
        }
    }
}
