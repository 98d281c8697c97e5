package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sellanex.app_qa.ui.ServersListActivity;

/**
 * Closes the server list once a row is picked, after handing the row's name to
 * ServersListActivity.selectServer.
 */
public class ServerSelectListener implements AdapterView.OnItemClickListener {
    public final ServersListActivity activity;

    public ServerSelectListener(ServersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ServerItem item = (ServerItem) activity.serverList.getItemAtPosition(i);
        ServersListActivity.selectServer(activity, item.name);

        activity.finish();
    }
}
