package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;

/**
 * Click handler that sets the main screen's selectedIndex to 2, a value the server list buttons
 * compare against 3 before opening the list.
 */
public class ResetModeListener implements View.OnClickListener {
    public final MainActivity activity;

    public ResetModeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        this.activity.selectedIndex=2;
    }
}
