/*
 * Gives each screen test a new AndroidHost on which the privacy intro has already been accepted,
 * and afterwards returns the servers to their default, reachable config. mainWith and main take a
 * test through the splash to the main screen with a chosen config.
 */
package com.sellanex.app_qa.ui;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;

import java.io.File;

import standin.AndroidHost;
import standin.StandInServers;

/** A device where the intro was accepted, with the stand-in servers serving their default config. */
public abstract class ScreenTestBase {
    AndroidHost host;
    StandInServers servers;

    @Before
    public void setUp() throws Exception {
        // The servers are fetched before the host is created, so a test can change what they serve
        // before it launches anything.
        servers = AndroidHost.servers();
        host = new AndroidHost();
        // With privacy_accepted set, the splash goes on without its accept panel;
        // SplashActivityTest sets it back to false to test that panel.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("privacy_accepted", true).apply();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        // Tests switch the served config or take the config down, so both are reset here before
        // the next test starts.
        servers.setConfigDown(false);
        servers.setConfig(new File("stubs/servers/data/config.json"));
    }

    /** Through the splash to the main screen, with this config served. */
    MainActivity mainWith(String config) throws Exception {
        // The config must be set before the splash launches, because the splash loads it on start.
        servers.setConfig(new File(config));
        host.launch(SplashActivity.class);
        return host.waitFor(MainActivity.class, 40000);
    }

    /** The main screen on the Hydra config, which connects without network. */
    MainActivity main() throws Exception {
        return mainWith("src/test/resources/config-hydra.json");
    }
}
