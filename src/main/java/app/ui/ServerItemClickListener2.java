/*
 * Handles a tapped row in ServerListFragment's list by reading the ServerItem at the tapped
 * position from the fragment's serverList field.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public class ServerItemClickListener2 implements AdapterView.OnItemClickListener {
    public final ServerListFragment fragment;

    public ServerItemClickListener2(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServerItem item = (ServerItem) fragment.serverList.getItemAtPosition(position);
    }
}
