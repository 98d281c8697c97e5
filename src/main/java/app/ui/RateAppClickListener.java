/*
 * Opens this app's store listing and then dismisses the given Dismissible.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RateAppClickListener implements View.OnClickListener {
    public final Dismissible callback;
    public final Activity activity;

    public RateAppClickListener(Dismissible dismissible, Activity activity) {
        callback = dismissible;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        rate(callback, activity);

    }

    private void rate(Dismissible dismissible, Activity activity) {
        // The listing is found by the application's package name through the market: scheme, which
        // needs an installed app that can handle it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }

        // This line is reached only if one of the two launches above returns normally.
        dismissible.dismiss();
    }

}
