/*
 * Row for the split-tunnel app list: package, name, icon and a selected flag that
 * ProxyItemClickListener toggles.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class ProxyAppItem {
    public Drawable icon;
    public String packageName;
    public String name;
    public boolean selected;

    public ProxyAppItem(String packageName,String name,Drawable icon,boolean selected)
    {
        this.icon = icon;
        this.packageName = packageName;
        this.name = name;
        this.selected = selected;
    }
}
