/*
 * Starts app initialization from the splash screen through App.initialize, passing the activity
 * twice and a callback. A false return shows the network error dialog. The callback refreshes the
 * privacy layout and waits for the splash animation only when privacy has been accepted.
 */
package app.ui;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.ui.SplashActivity;

public class SplashStartTask implements Runnable {

    public final SplashActivity activity;

    public SplashStartTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (!((App) this.activity.getApplication()).initialize(this.activity, this.activity, false, new Runnable() {
            @Override
            public void run() {
                SplashStartTask.this.activity.updatePrivacyLayout();
                // privacyAccepted is read after updatePrivacyLayout, so the check sees the state
                // as it is after the refresh.
                if (SplashStartTask.this.activity.privacyAccepted) {
                    SplashStartTask.this.activity.waitForSplashAnimation();
                }
            }
        })) {
            this.activity.showNetworkErrorDialog();
        }
    }
}
