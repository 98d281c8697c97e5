package app.ui;

import android.view.View;

/**
 * Presents the summary's disconnect dialog, which finishes the summary on Yes.
 */
public final class DialogStopClickListener implements View.OnClickListener {

    public final SummarySetup host;

    public DialogStopClickListener(SummarySetup summarySetup) {
        this.host = summarySetup;
    }

    @Override
    public final void onClick(View view) {
        this.host.activity.disconnectDialog.present();
    }
}
