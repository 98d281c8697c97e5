/*
 * Snapshots, as a string map, what protocol.connectToCountry reads: the chosen country code, the
 * device's IP, country and ISP from app.ipLocation, and the app's first install time.
 */
package app.connection;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class ConnectionInfo extends HashMap<String, String> {
    public final VpnConnection connection;

    public ConnectionInfo(VpnConnection conn) {
        super();
        this.connection = conn;
        this.put("countryCode", this.connection.countryCode);
        this.put("myIp", this.connection.app.ipLocation.ip);
        this.put("myCountryCode", this.connection.app.ipLocation.countryCode);
        this.put("isp", this.connection.app.ipLocation.isp);
        final Application app = this.connection.app;
        final PackageManager pm = app.getApplicationContext().getPackageManager();
        long installed;
        try {
            final PackageInfo info = pm.getPackageInfo(app.getApplicationContext().getPackageName(), 0);
            // firstInstallTime is read by reflection, and any lookup or access failure records 0
            // instead, so the installedTime key is always present.
            installed = PackageInfo.class.getField("firstInstallTime").getLong(info);
        } catch (final PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
            installed = 0;
        }
        this.put("installedTime", Long.toString(installed));
    }
}
