/*
 * Stops the SplitTunnelView's alphaTimer if it exists and clears the field, so a later run finds
 * null and does nothing.
 */
package app.ui;

import com.sellanex.app_qa.ui.SplitTunnelView;

import java.util.Timer;

public class TimerCancelTask implements Runnable {
    public final SplitTunnelView view;

    public TimerCancelTask(SplitTunnelView splitTunnelView) {
        this.view = splitTunnelView;
    }

    @Override
    public void run() {
        Timer timer = this.view.alphaTimer;
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled tasks from the timer's queue before the reference is
            // released.
            this.view.alphaTimer.purge();
            this.view.alphaTimer = null;
        }
    }
}
