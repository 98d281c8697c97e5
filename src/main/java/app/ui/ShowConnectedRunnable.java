/*
 * Switches MainActivity to FullyConnected with animation, unless adShown is already true.
 */
package app.ui;

import com.sellanex.app_qa.ui.MainActivity;

public class ShowConnectedRunnable implements Runnable {
    public final MainActivity activity;

    public ShowConnectedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.adShown) {
            MainActivity.setConnectionState(activity, MainActivity.ConnectionState.FullyConnected, true);
        }
    }
}
