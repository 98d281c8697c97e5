/*
 * Connects VPN consent to service start: a caller sets the static pendingLaunch and launches this
 * activity, which asks the system for VPN permission and then either reports Disconnected through
 * the monitor's callback or copies the monitor's properties into an ACTION_START intent for
 * VpnService before finishing.
 */
package com.sellanex.app_qa.strada.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.vpn.tunnel.VpnStateMonitor;

import java.util.Objects;

public class DumpActivity extends Activity {
    public static VpnStateMonitor pendingLaunch = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pendingLaunch must be set before this activity starts; otherwise this throws
        // NullPointerException before any result is handled.
        Objects.requireNonNull(pendingLaunch);
        if (resultCode != RESULT_OK) {
            // VPN consent refused: no tunnel is started and the connection is told it stays disconnected.
            pendingLaunch.callback.onEvent(VpnStateMonitor.VpnStatus.Disconnected);
            finish();
            return;
        }
        Intent intent = new Intent(pendingLaunch.context, VpnService.class);
        // VpnService.onStartCommand reads every one of these extras with getString and parses
        // "port" as an integer, so each value must be carried as a String.
        intent.putExtra("protocol", pendingLaunch.properties.get("protocol"));
        intent.putExtra("server", pendingLaunch.properties.get("server"));
        intent.putExtra("port", pendingLaunch.properties.get("port"));
        intent.putExtra("username", pendingLaunch.properties.get("username"));
        intent.putExtra("password", pendingLaunch.properties.get("password"));
        intent.putExtra("appname", pendingLaunch.properties.get("appname"));
        intent.putExtra("appversion", pendingLaunch.properties.get("appversion"));
        intent.putExtra("uniqueid", pendingLaunch.properties.get("uniqueid"));
        intent.putExtra("realip", pendingLaunch.properties.get("realip"));
        intent.putExtra("country", pendingLaunch.properties.get("country"));
        intent.putExtra("isp", pendingLaunch.properties.get("isp"));
        intent.putExtra("servername", pendingLaunch.properties.get("servername"));
        intent.putExtra("servergroup", pendingLaunch.properties.get("servergroup"));
        intent.putExtra("firstinstalltime", pendingLaunch.properties.get("firstinstalltime"));
        pendingLaunch.context.startService(intent.setAction(VpnService.ACTION_START));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepare returns null when consent is already granted, so the result handler is called
        // directly with RESULT_OK and no dialog appears.
        Intent permissionIntent = VpnService.prepare(this);
        if (permissionIntent != null) {
            startActivityForResult(permissionIntent, 0);
        } else {
            onActivityResult(0, RESULT_OK, null);
        }
    }
}
