/*
 * Callback contract for receiving VpnStateMonitor.VpnStatus events.
 */
package app.vpn2;

import app.vpn.tunnel.VpnStateMonitor;

public interface VpnEventListener {

	void onEvent(VpnStateMonitor.VpnStatus event);
}
