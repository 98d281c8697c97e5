/*
 * Opens the server list for a result under request code 3, passing the current country name as
 * "selectedCountry". Nothing opens while selectedIndex equals 3, so clicks in that state do
 * nothing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;
import com.sellanex.app_qa.ui.ServersListActivity;

public class OpenServersListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenServersListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.selectedIndex != 3) {
            Intent intent = new Intent(mainActivity, ServersListActivity.class);
            intent.putExtra("selectedCountry", mainActivity.countryName);
            mainActivity.startActivityForResult(intent, 3);
        }
    }
}
