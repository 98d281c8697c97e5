/*
 * Timer task that posts a SummaryUpdateTask built from itself to the summary activity's UI thread
 * on each tick.
 */
package app.ui;

import com.sellanex.app_qa.ui.SummaryActivity;

import java.util.TimerTask;

public class SummaryRefreshTask extends TimerTask {
    public final SummaryActivity activity;

    public SummaryRefreshTask(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SummaryUpdateTask(this));
    }
}
