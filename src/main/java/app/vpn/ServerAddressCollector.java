/*
 * Last step of the connect flow: it takes the AvailableCountries result and appends each country
 * code to the manager's serverAddresses, refreshing state before each add. Entries are only
 * appended, never cleared, so each completed connect adds the full list again.
 */
package app.vpn;

import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.response.AvailableCountries;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.VpnException;

public class ServerAddressCollector implements Callback {
    public final VpnManager manager;

    public ServerAddressCollector(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void failure(VpnException thError) {
        manager.refreshState();
    }

    @Override
    public void success(Object status) {
        // The cast throws unless the result is an AvailableCountries.
        AvailableCountries serverCredentials = (AvailableCountries) status;
        serverCredentials.getCountries().size();
        manager.refreshState();
        for (Country hydraServer : serverCredentials.getCountries()) {
            hydraServer.getCountry();
            manager.refreshState();
            manager.serverAddresses.add(hydraServer.getCountry());
        }
    }
}
