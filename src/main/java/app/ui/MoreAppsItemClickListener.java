/*
 * Opens the tapped entry's linkUrl with an ACTION_VIEW intent. The item is read from
 * activity.listApps at the clicked position, not from the adapterView argument, so both must hold
 * the same list in the same order.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.sellanex.app_qa.ui.MoreAppsActivity;

public class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final MoreAppsActivity activity;

    public MoreAppsItemClickListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MoreAppItem item = (MoreAppItem) activity.listApps.getItemAtPosition(i);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.linkUrl));
        activity.startActivity(intent);
    }
}
