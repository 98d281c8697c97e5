package app.ui;

import android.content.Intent;
import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;
import com.sellanex.app_qa.ui.ServersListActivity;

/**
 * Opens the server list for a result with request code 3 and "selectedCountry" set to the current
 * country name. It is skipped while selectedIndex is 3, matching OpenServersListener.
 */
public final class ServersButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public ServersButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.selectedIndex != 3) {
            Intent intent = new Intent(mainActivity, ServersListActivity.class);
            intent.putExtra("selectedCountry", mainActivity.countryName);
            mainActivity.startActivityForResult(intent, 3);
        }
    }
}
