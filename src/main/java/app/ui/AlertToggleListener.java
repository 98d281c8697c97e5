/*
 * Flips the "alert" setting: it reads the current value through SettingsActivity.getPreference,
 * stores the opposite in the default shared preferences, and redraws the given toggle layout with
 * that new value.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.ui.SettingsActivity;

public class AlertToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final ConstraintLayout layout;

    public AlertToggleListener(SettingsActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        boolean state = !activity.getPreference("alert");
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("alert", state).apply();

        activity.setToggleState(layout, state);
    }
}
