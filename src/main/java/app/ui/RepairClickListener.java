/*
 * Click handler that opens RepairActivity from the SummarySetup's activity through
 * AppUtils.openActivity.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.RepairActivity;

import util.AppUtils;

public final class RepairClickListener implements View.OnClickListener {

    public final SummarySetup host;

    public RepairClickListener(SummarySetup summarySetup) {
        this.host = summarySetup;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openActivity(this.host.activity, RepairActivity.class);
    }
}
