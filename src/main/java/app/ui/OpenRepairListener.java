package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;
import com.sellanex.app_qa.ui.RepairActivity;

/**
 * Click handler that launches the repair screen through AppUtils.openActivity, with the main
 * activity as the context.
 */
public final class OpenRepairListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenRepairListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        util.AppUtils.openActivity(this.activity, RepairActivity.class);
    }
}
