/*
 * Any click on the attached view calls SpeedTestActivity.startTest; the clicked view is ignored.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.SpeedTestActivity;

public final class SpeedTestStartListener implements View.OnClickListener {
    public final SpeedTestActivity activity;

    public SpeedTestStartListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startTest();
    }
}
