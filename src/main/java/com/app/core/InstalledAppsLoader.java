/*
 * Builds the list of launchable installed apps on whatever thread runs it. Each package with a
 * versionName and a launch intent becomes a ProxyAppItem carrying its label and icon. The list is
 * sorted by name, ignoring case. Only then is app.installedApps replaced, in one assignment.
 */
package com.app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ui.ProxyAppItem;

import com.sellanex.app_qa.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills App.installedApps with the apps that have a launcher entry, for the split-tunnel list.
 */
public class InstalledAppsLoader implements Runnable {
    public final App app;
    public final Context context;

    public InstalledAppsLoader(App app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void run() {
        ArrayList<ProxyAppItem> items = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra package details; only the package name, versionName and
        // applicationInfo are used.
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (PackageInfo p : packs) {
            // Same filter as SplitTunnelActivity: a versionName and a launcher entry.
            if (p.versionName == null || packageManager.getLaunchIntentForPackage(p.packageName) == null)
                continue;
            items.add(new ProxyAppItem(p.packageName, p.applicationInfo.loadLabel(packageManager).toString(),
                    p.applicationInfo.loadIcon(packageManager), true));
        }
        // Case-insensitive, e.g. names "maps", "Camera" and "browser" sort as browser, Camera,
        // maps.
        items.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        app.installedApps = items;
    }
}
