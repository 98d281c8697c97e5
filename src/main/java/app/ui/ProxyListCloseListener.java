/*
 * Click handler that finishes the given ProxyListActivity, closing the app list screen.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.ProxyListActivity;

public class ProxyListCloseListener implements View.OnClickListener {

    public final ProxyListActivity activity;

    public ProxyListCloseListener(ProxyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
