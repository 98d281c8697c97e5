/*
 * Process-wide static holders for the VPN's listeners, monitor, last status message and
 * application Context; all but the empty message start null, so they must be assigned before use.
 */
package app.vpn2;

import android.content.Context;

import app.vpn.tunnel.VpnStateMonitor;

public class VpnState {

	public static VpnEventListener defaultListener;
	public static VpnEventListener eventListener;
	public static VpnStateMonitor monitor;
	public static String statusMessage = "";
	public static Context appContext;
}
