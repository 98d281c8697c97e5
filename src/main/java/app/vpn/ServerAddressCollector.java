package app.vpn;

import c.b.i.n.n;

/**
 * Appends each server's address without clearing, so repeated fetches accumulate. State is
 * refreshed once per server.
 */
public class ServerAddressCollector implements c.b.i.l.a_2 {
    public final VpnManager manager;

    public ServerAddressCollector(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(n thError) {
        manager.refreshState();
    }

    @Override
    public void b(Object status) {
        c.b.c.c.i.a_2 serverCredentials = (c.b.c.c.i.a_2) status;
        serverCredentials.a().size();
        manager.refreshState();
        for (c.b.c.c.f.d_2 hydraServer : serverCredentials.a()) {
            hydraServer.a();
            manager.refreshState();
            manager.serverAddresses.add(hydraServer.a());
        }
    }
}
