package app.vpn.tunnel;

import com.sellanex.app_qa.strada.vpn.VpnService;

public final class VpnStopCallback implements VpnConnection.StateListener {

	public final VpnService vpnService;
	public final Thread thread;

	public VpnStopCallback(VpnService vpnService, Thread thread) {
		this.vpnService = vpnService;
		this.thread = thread;
	}
}
