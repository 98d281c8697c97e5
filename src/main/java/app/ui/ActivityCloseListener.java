/*
 * Click handler that finishes the activity held by the given SummarySetup, closing that screen
 * when tapped.
 */
package app.ui;

import android.view.View;

public final class ActivityCloseListener implements View.OnClickListener {

    public final SummarySetup host;

    public ActivityCloseListener(SummarySetup summarySetup) {
        this.host = summarySetup;
    }

    @Override
    public final void onClick(View view) {
        this.host.activity.finish();
    }
}
