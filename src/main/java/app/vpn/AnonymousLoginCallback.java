package app.vpn;

import c.b.i.n.n;

/**
 * After the anonymous login succeeds, this refreshes state and requests HYDRA_TCP credentials. On
 * error it only refreshes.
 */
public class AnonymousLoginCallback implements c.b.i.l.a_2 {
    public final VpnManager.AuthResultListener owner;

    public AnonymousLoginCallback(VpnManager.AuthResultListener _owner) {
        owner = _owner;
    }

    @Override
    public void a(n thError) {
        VpnManager manager = owner.getManager();
        thError.getMessage();
        manager.refreshState();
    }

    @Override
    public void b(Object status) {
        c.b.c.c.i.e_2 loginResult = (c.b.c.c.i.e_2) status;
        VpnManager manager = owner.getManager();
        loginResult.toString();
        manager.refreshState();
        owner.getManager().vpnSession.b().a(c.b.c.c.f.c_2.HYDRA_TCP, new ServerAddressCollector(owner.getManager()));
    }
}
