/*
 * Runnable that finishes the given intro activity whenever it is run or posted.
 */
package app.ui;

import com.sellanex.app_qa.ui.IntroActivity;

public class IntroFinisher implements Runnable {
    public final IntroActivity activity;

    public IntroFinisher(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
