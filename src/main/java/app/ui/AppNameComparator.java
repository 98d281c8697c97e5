/*
 * Orders AppInfo objects by name, ignoring case; the raw Comparator casts both arguments, so any
 * other type throws ClassCastException.
 */
package app.ui;

import com.sellanex.app_qa.ui.SplitTunnelActivity;

import java.util.Comparator;

public class AppNameComparator implements Comparator {

    public AppNameComparator(SplitTunnelActivity activity)
    {

    }

    @Override
    public int compare(Object o1,Object o2)
    {
        AppInfo item1 = (AppInfo)o1;
        AppInfo item2 = (AppInfo)o2;
        return item1.name.compareToIgnoreCase(item2.name);
    }
}
