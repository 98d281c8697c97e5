/*
 * Stops any running animation on the pingLayout view of the activity that is reached through the
 * given PingTask's this$0 field.
 */
package app.ui;

import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.SpeedTestActivity3.PingTask;

public final class ClearPingAnimationRunnable implements Runnable {
    public final PingTask pingTask;

    public ClearPingAnimationRunnable(PingTask pingTask) {
        this.pingTask = pingTask;
    }

    @Override
    public final void run() {
        pingTask.this$0.findViewById(R.id.pingLayout).clearAnimation();
    }
}
