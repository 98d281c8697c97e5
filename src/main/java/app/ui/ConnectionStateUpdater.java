/*
 * Applies one MainActivity.ConnectionState to the main screen. It records the new state on the
 * activity and hides the speed tables and the repair button, then sets the connect button, status
 * text, progress animation and session timer for that state. It touches views, so it must run on
 * the main thread, as ShowSummaryRunnable arranges through runOnUiThread. The FullyConnected
 * branch owns the activity's Timer and replaces any old one with a fresh ConnectionTimerTask,
 * while Disconnected stops it and zeroes the labels. Some steps are posted to the main Handler
 * with a delay, so they happen after run returns.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.vpn.VpnController;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.MainActivity;
import com.sellanex.app_qa.ui.SummaryActivity;

import java.util.Random;
import java.util.Timer;

public class ConnectionStateUpdater implements Runnable {
    public final MainActivity activity;
    public final MainActivity.ConnectionState status;
    /**
     * When false, FullyConnecting stops right after the hiding, and FullyConnected skips the
     * progress run and shows its tables with no 2000 ms delay.
     */
    public final boolean animate;

    public ConnectionStateUpdater(MainActivity activity, MainActivity.ConnectionState status, boolean animate) {
        this.activity = activity;
        this.status = status;
        this.animate = animate;
    }

    @Override
    public void run() {
        Log.d("StState", status.toString());

        TextView tvConnectionState = activity.findViewById(R.id.tvConnectionState);
        TextView tvConnectionStateDesc = activity.findViewById(R.id.tvConnectionStateDesc);
        View tableDownload = activity.findViewById(R.id.tableDownload);
        View tableUpload = activity.findViewById(R.id.tableUpload);
        View buttonRepair = activity.findViewById(R.id.buttonRepair);
        TextView progressView = activity.findViewById(R.id.tvProgress);

        MainActivity.ConnectionState prevState = activity.connectionState;
        // The state is stored before any branch runs, so it is stored even for FullyConnecting
        // with animate false, which returns early.
        activity.connectionState = status;
        Random rand;

        // Every state starts with these hidden, and only the delayed FullyConnected step makes the
        // tables visible again; the repair button is never shown here.
        tableDownload.setVisibility(View.INVISIBLE);
        tableUpload.setVisibility(View.INVISIBLE);
        buttonRepair.setVisibility(View.INVISIBLE);

        switch (status) {
            case Connecting:
                MainActivity.updateConnectButton(activity, R.raw.connecting, true, true, false);
                tvConnectionState.setText(activity.getString(R.string.connecting));
                rand = new Random(System.currentTimeMillis());
                // nextInt(5) gives 0 to 4, so the target lies between 19 and 23; for example, a
                // draw of 2 gives 24 + 2 - 5 = 21.
                activity.animateProgress(24 + rand.nextInt(5) - 5, 40, null);
                break;
            case FullyConnecting:
                rand = new Random(System.currentTimeMillis());
                if (!animate)
                    return;

                // This uses the same jitter as Connecting, around 86, so targets fall between 81
                // and 85.
                activity.animateProgress(86 + rand.nextInt(5) - 5, 50, null);
                break;
            case FullyConnected:
                if (animate) {
                    // Once progress reaches 100 the label hides. adShown is set to true before the
                    // VPN check, so the summary screen is tried only once, and a failed CONNECTED
                    // check still counts as shown.
                    activity.animateProgress(100, 1, new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.INVISIBLE);

                            if (!activity.adShown) {
                                activity.adShown = true;

                                App application = (App) activity.getApplication();
                                if (application.connection.state == VpnController.ConnectionState.CONNECTED) {
                                    AppUtils.openActivity(activity, SummaryActivity.class);
                                }
                            }
                        }
                    });
                }

                // Even with a delay of 0, this post runs after the current run returns, so the
                // tables and connected button appear after the timer below is set up.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tableDownload.setVisibility(View.VISIBLE);
                        tableUpload.setVisibility(View.VISIBLE);
                        MainActivity.updateConnectButton(activity, R.raw.connected, true, true, false);
                    }
                }, animate ? 2000 : 0);


                tvConnectionState.clearAnimation();
                // Any exception while building or scheduling the timer is swallowed, and the UI
                // steps above stay in place.
                try {
                    // Any earlier timer is cancelled first, so only one ConnectionTimerTask runs,
                    // starting now and repeating every second.
                    if (activity.timer != null) {
                        activity.timer.cancel();
                        activity.timer.purge();
                        activity.timer = null;
                    }
                    activity.timer = new Timer();
                    activity.timer.scheduleAtFixedRate(activity.new ConnectionTimerTask(), 0, 1000);
                } catch (Exception e) {

                }
                break;
            case Disconnecting:
                MainActivity.updateConnectButton(activity, R.raw.disconnecting, true, false, false);
                tvConnectionState.setText(activity.getString(R.string.disconnecting));
                break;
            case Disconnected:
                activity.progressValue = 0;
                progressView.setVisibility(View.INVISIBLE);

                try {
                    // The timer is cancelled but kept on the activity. Calling cancel again on a
                    // cancelled Timer has no effect, so FullyConnected can still cancel it safely.
                    // If the timer is null, the exception falls into the empty catch and the time
                    // and speed labels keep their old text.
                    activity.timer.cancel();
                    activity.timer.purge();

                    TextView tvTime = activity.findViewById(R.id.tvTime);
                    TextView tvDownloadSpeed = activity.findViewById(R.id.tvDownload);
                    TextView tvUploadSpeed = activity.findViewById(R.id.tvUpload);

                    tvTime.setText("00:00:00");
                    tvDownloadSpeed.setText("0");
                    tvUploadSpeed.setText("0");
                } catch (Exception e) {

                }
                // Half a second later the button, state text and description switch to the
                // disconnected look, and any fade on the state text is stopped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.updateConnectButton(activity, R.raw.disconnected, true, true, false);
                        tvConnectionState.setText(activity.getString(R.string.disconnected));
                        tvConnectionState.clearAnimation();
                        tvConnectionStateDesc.setText(activity.getString(R.string.disconnected_desc));
                    }
                }, 500);
                break;
            case NoInternet:
                // No internet reuses the connecting button and text, marked by a fade on the state
                // label; clearing it first makes the fade restart from the beginning.
                MainActivity.updateConnectButton(activity, R.raw.connecting, true, true, false);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fadein_anim);
                animation.reset();
                // The fade repeats until clearAnimation is called.
                animation.setRepeatCount(Animation.INFINITE);
                tvConnectionState.clearAnimation();
                tvConnectionState.startAnimation(animation);
                tvConnectionState.setText(activity.getString(R.string.connecting));
                break;
        }
    }
}
