/*
 * On each tap, flips the app's selected flag, marks ProxyListActivity's exceptions as changed and
 * redraws the list.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sellanex.app_qa.ui.ProxyListActivity;

public class ProxyItemClickListener implements AdapterView.OnItemClickListener {

    public final ProxyListActivity activity;

    public ProxyItemClickListener(ProxyListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is the shared object held by the adapter, so the toggled flag is what
        // SplitTunnelAdapter draws.
        ProxyAppItem item = (ProxyAppItem) activity.appList.getItemAtPosition(i);
        item.selected = !item.selected;
        // The reconnect toast appears only while exceptionsChanged is still false, so it shows on
        // the first toggle but not on later ones.
        if(!activity.exceptionsChanged) {
            activity.exceptionsChanged = true;
            Toast.makeText(activity, "VPN will be reconnected", Toast.LENGTH_LONG).show();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
