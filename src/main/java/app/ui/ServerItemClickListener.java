package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sellanex.app_qa.ui.ServersListActivity;

/**
 * When a server row is tapped, reads that row's ServerItem from the quick list by position, passes
 * its name to ServersListActivity.selectServer and closes the list screen.
 */
public class ServerItemClickListener implements AdapterView.OnItemClickListener {
    public final ServersListActivity activity;

    public ServerItemClickListener(ServersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        ServerItem server = (ServerItem) this.activity.quickServerList.getItemAtPosition(i);
        ServersListActivity.selectServer(this.activity, server.name);
        this.activity.finish();
    }
}
