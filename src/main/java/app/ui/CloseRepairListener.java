/*
 * Finishes RepairActivity when the attached view is clicked, which closes that screen; the clicked
 * view itself is not read.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.RepairActivity;

public final class CloseRepairListener implements View.OnClickListener {
    public final RepairActivity activity;

    public CloseRepairListener(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
