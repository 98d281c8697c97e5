/*
 * Holder for an app's package name, display name and icon, shown by ProxyAppAdapter and ordered by
 * AppNameComparator.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public Drawable icon;
    public String packageName;
    public String name;

    public AppInfo(String packageName,String name,Drawable icon)
    {
        this.icon = icon;
        this.packageName = packageName;
        this.name = name;
    }
}
