/*
 * On any click, sets the activity's selectedIndex to 3 and does nothing else; the clicked view is
 * not read.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;

public class ModeSelectListener implements View.OnClickListener {
    public final MainActivity activity;

    public ModeSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = 3;
    }
}
