/* Stand-in for the Hydra VPN SDK's backend: login state, anonymous login and the countries,
   answered locally. */
package com.anchorfree.sdk;

import c.b.a.j;
import c.b.f.v5;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.response.AvailableCountries;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.vpnsdk.callbacks.Callback;

import java.util.ArrayList;
import java.util.List;

public class Backend {
    private boolean loggedIn;

    /** Answers whether logged in. */
    public void isLoggedIn(Callback<Boolean> callback) {
        j.i.execute(() -> callback.success(loggedIn));
    }

    /**
     * Every login succeeds on the j.i executor whatever the method, where the SDK's backend asks
     * its server.
     */
    public void login(AuthMethod method, Callback<User> callback) {
        j.i.execute(() -> {
            loggedIn = true;
            callback.success(new User());
        });
    }

    /** One country per location of the stand-in, by its country code. */
    public void countries(ConnectionType type, Callback<AvailableCountries> callback) {
        List<Country> countries = new ArrayList<>();
        // The list is built locally, and type is ignored.
        for (String code : v5.LOCATIONS) countries.add(new Country(code));
        j.i.execute(() -> callback.success(new AvailableCountries(countries)));
    }
}
