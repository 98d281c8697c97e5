/*
 * Dismisses the given Dismissible whenever the view this listener is attached to is clicked.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final Dismissible callback;

    public ActionClickListener(Dismissible dismissible) {
        callback = dismissible;
    }

    @Override
    public final void onClick(View view) {
        callback.dismiss();
    }
}
