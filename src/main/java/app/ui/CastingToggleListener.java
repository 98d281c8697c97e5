/*
 * Toggles the "casting" setting: the negation of activity.getPreference("casting") goes into the
 * default shared preferences, and the same value sets the look of the toggle layout.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.ui.SettingsActivity;

public class CastingToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final ConstraintLayout layout;

    public CastingToggleListener(SettingsActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        boolean state = !activity.getPreference("casting");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("casting", state).apply();

        // The computed value goes straight to setToggleState, so the view does not depend on the
        // asynchronous write from apply.
        activity.setToggleState(layout, state);
    }
}
