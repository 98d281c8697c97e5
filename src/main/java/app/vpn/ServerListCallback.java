/*
 * Handles session info fetched after the VPN reports CONNECTED. It reads the first server's
 * country when the server list exists, c() is null or empty, and the list has at least one server.
 * The country is not stored anywhere, and failures are ignored.
 */
package app.vpn;

import android.text.TextUtils;

import com.anchorfree.sdk.SessionInfo;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.VpnException;

public class ServerListCallback implements Callback {
    public final VpnManager.ConnectedListener owner;

    public ServerListCallback(VpnManager.ConnectedListener _owner) {
        owner = _owner;
    }

    @Override
    public void failure(VpnException thError) {
    }

    @Override
    public void success(Object status) {
        SessionInfo serversResult = (SessionInfo) status;
        owner.getManager();
        c.b.c.c.i.c_2 serverList = serversResult.d;
        if (
                serverList != null &&
                TextUtils.isEmpty(serverList.c()) &&
                serverList.getServers() != null &&
                serverList.getServers().size() > 0
        ) {
            c.b.c.c.i.d_2 server = serverList.getServers().get(0);
            server.getCountry();
        }
        return;
    }

}
