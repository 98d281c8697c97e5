package app.vpn;

import android.text.TextUtils;

import c.b.f.i5;
import c.b.i.n.n;

/**
 * Reads only the first server, and only when the list is non-empty and c() returns an empty
 * string. Errors are ignored.
 */
public class ServerListCallback implements c.b.i.l.a_2 {
    public final VpnManager.ConnectedListener owner;

    public ServerListCallback(VpnManager.ConnectedListener _owner) {
        owner = _owner;
    }

    @Override
    public void a(n thError) {
    }

    @Override
    public void b(Object status) {
        i5 serversResult = (i5) status;
        owner.getManager();
        c.b.c.c.i.c_2 serverList = serversResult.d;
        if (
                serverList != null &&
                TextUtils.isEmpty(serverList.c()) &&
                serverList.m() != null &&
                serverList.m().size() > 0
        ) {
            c.b.c.c.i.d_2 server = (c.b.c.c.i.d_2) serverList.m().get(0);
            server.c();
        }
        return;
    }

}
