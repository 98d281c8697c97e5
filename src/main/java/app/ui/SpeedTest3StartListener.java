/*
 * Any click on the attached view calls SpeedTestActivity3.startTest; the clicked view is ignored.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.SpeedTestActivity3;

public final class SpeedTest3StartListener implements View.OnClickListener {
    public final SpeedTestActivity3 activity;

    public SpeedTest3StartListener(SpeedTestActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startTest();
    }
}
