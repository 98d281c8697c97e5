/*
 * Builds the summary screen when run: it sets the layout, creates the disconnect dialog and native
 * ad, wires the back, repair and stop buttons, loops the connected animation, and starts a
 * once-per-second refresh timer.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.SummaryActivity;

import java.util.Timer;

public class SummarySetup implements Runnable {
    public final SummaryActivity activity;

    public SummarySetup(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setContentView(R.layout.activity_summary);
        // true means confirming a disconnect finishes this summary activity before the report
        // screen opens.
        activity.disconnectDialog = new DisconnectDialog(this.activity, true);
        activity.retryNativeAd();
        activity.findViewById(R.id.buttonBack).setOnClickListener(new ActivityCloseListener(this));
        activity.findViewById(R.id.buttonRepair).setOnClickListener(new RepairClickListener(this));
        activity.findViewById(R.id.buttonStop).setOnClickListener(new DialogStopClickListener(this));
        LottieAnimationView animationView = activity.findViewById(R.id.anim);
        animationView.setAnimation(R.raw.connected);
        // Repeat forever
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();
        activity.refreshTimer = new Timer();
        // The first refresh runs at once (delay 0) and then every 1000 ms; the timer is stored on
        // the activity.
        activity.refreshTimer.schedule(new SummaryRefreshTask(activity), 0, 1000);
        activity.disconnectDialog = new DisconnectDialog(activity, true);
    }
}
