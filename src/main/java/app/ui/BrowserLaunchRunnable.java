package app.ui;

import android.app.Activity;

import util.AppUtils;

import com.offstars.browserlib.activity.BrowserActivity;

/**
 * Opens the browser screen, then hides and dismisses the progress dialog kept in the shared
 * DialogHolder, if one is set. Clearing the holder's field afterwards makes a later run skip the
 * dismissal.
 */
public class BrowserLaunchRunnable implements Runnable {
    public final DialogHolder owner;
    public final Activity activity;

    public BrowserLaunchRunnable(DialogHolder dialogHolder, Activity activity) {
        this.owner = dialogHolder;
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.openActivity(this.activity, BrowserActivity.class);
        DialogHolder dialogHolder = owner;
        if (dialogHolder.dialog != null) {
            dialogHolder.dialog.hideLoading();
            dialogHolder.dialog.dismiss();
            dialogHolder.dialog = null;
        }
    }
}
