/*
 * Second step of VpnManager.connect when the user was not logged in. owner supplies the
 * VpnManager, and the country request made on success hands its result to ServerAddressCollector,
 * which fills the manager's serverAddresses.
 */
package app.vpn;

import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.VpnException;

/**
 * After the anonymous login succeeds, this refreshes state and requests the HYDRA_TCP countries.
 * On error it only refreshes.
 */
public class AnonymousLoginCallback implements Callback {
    public final VpnManager.AuthResultListener owner;

    public AnonymousLoginCallback(VpnManager.AuthResultListener _owner) {
        owner = _owner;
    }

    @Override
    public void failure(VpnException thError) {
        VpnManager manager = owner.getManager();
        thError.getMessage();
        manager.refreshState();
    }

    @Override
    public void success(Object status) {
        // The cast throws unless the login result is a User.
        User loginResult = (User) status;
        VpnManager manager = owner.getManager();
        loginResult.toString();
        manager.refreshState();
        owner.getManager().vpnSession.getBackend().countries(ConnectionType.HYDRA_TCP, new ServerAddressCollector(owner.getManager()));
    }
}
