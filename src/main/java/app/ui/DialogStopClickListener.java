package app.ui;

import android.view.View;

/**
 * Hides the host activity's loading dialog; that dialog must exist when clicked.
 */
public final class DialogStopClickListener implements View.OnClickListener {

    public final SummarySetup host;

    public DialogStopClickListener(SummarySetup summarySetup) {
        this.host = summarySetup;
    }

    @Override
    public final void onClick(View view) {
        this.host.activity.progressDialog.hideLoading();
    }
}
