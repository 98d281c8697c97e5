/*
 * Holds a VpnService and a Thread in final fields, for use as a VpnConnection establish listener.
 */
package app.vpn.tunnel;

import com.sellanex.app_qa.strada.vpn.VpnService;

public final class ServiceEstablishListener implements VpnConnection.OnEstablishListener {

	public final VpnService vpnService;
	public final Thread thread;

	public ServiceEstablishListener(VpnService vpnService, Thread thread) {
		this.vpnService = vpnService;
		this.thread = thread;
	}
}
