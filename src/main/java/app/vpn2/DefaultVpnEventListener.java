/*
 * Forwards each VPN status event to whatever listener is stored in VpnState.eventListener at that
 * moment; that field must be set before an event arrives.
 */
package app.vpn2;

import app.vpn.tunnel.VpnStateMonitor;

public final class DefaultVpnEventListener implements VpnEventListener {

	@Override
	public void onEvent(VpnStateMonitor.VpnStatus event) {
		VpnState.eventListener.onEvent(event);
	}
}
