package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.ServersListActivity;

/**
 * Click handler that finishes the server list activity it was given, leaving without calling
 * selectServer.
 */
public class ServersCloseListener implements View.OnClickListener {
    public final ServersListActivity activity;

    public ServersCloseListener(ServersListActivity serversListActivity) {
        this.activity = serversListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
