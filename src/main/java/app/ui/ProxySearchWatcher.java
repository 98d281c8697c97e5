/*
 * Filters ProxyListActivity's app list as the search text changes. apps holds the full list, and
 * the adapter is refilled with the matching items on every change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.sellanex.app_qa.ui.ProxyListActivity;

import java.util.ArrayList;

public class ProxySearchWatcher implements TextWatcher {

    public final ProxyListActivity activity;

    public ProxySearchWatcher(ProxyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rebuilds the adapter from apps each time, by case-insensitive substring match on the
     * name. An empty query matches every app.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both sides are lowercased with the default locale. For example, the query "ma" matches
        // "Maps" and "Gmail".
        String query = s.toString().toLowerCase();
        ArrayList<ProxyAppItem> filtered = new ArrayList<>();
        // The matches keep their order in apps. They are the same item objects, so selected flags
        // survive filtering.
        for (ProxyAppItem item : activity.apps) {
            if (item.name.toLowerCase().contains(query)) {
                filtered.add(item);
            }
        }
        // Clearing first means the adapter holds only the current matches, never matches left over
        // from an earlier query.
        activity.adapter.clear();
        activity.adapter.addAll(filtered);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
