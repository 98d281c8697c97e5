/*
 * Tests the server list, the app exception list and the split-tunnel screen, all reached from the
 * main screen set up by ScreenTestBase. Choices made on these lists are checked where they land:
 * in the countryIsoCode and settings.exceptionpackages preferences, on the main screen's views,
 * and in the fields of the running VpnManager after a reconnect. MainScreenTest.install adds
 * installed packages before the lists load, and connected gives a main screen with a live
 * connection for the reconnect checks.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.AppInfo;
import app.ui.ProxyAppItem;
import app.ui.ServerItem;
import app.vpn.VpnController;
import app.vpn.VpnManager;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends ScreenTestBase {
    /** Connects from the main screen and comes back from the summary; returns the main screen. */
    MainActivity connected(MainActivity main) {
        main.findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 20000));
        host.front().finish();
        return host.waitFor(MainActivity.class, 5000);
    }

    /**
     * Joins the package names with a trailing space after each one, so contains matches whole
     * names and startsWith can test the first entry.
     */
    static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++)
            names.append(((AppInfo) grid.getItemAtPosition(i)).packageName).append(' ');
        return names.toString();
    }

    @Test
    public void aPickedCountryShowsOnMainAndConnectUsesIt() throws Exception {
        MainActivity main = main();
        App app = (App) host.app;
        main.findViewById(R.id.countrySlideBox).performClick();
        ServersListActivity list = host.waitFor(ServersListActivity.class, 5000);
        assertTrue(host.runUntil(() -> list.serverList != null, 5000));
        // The stub data gives four entries in both lists, with Germany at position 1.
        assertEquals(4, list.serverList.getCount());
        assertEquals(4, list.quickServerList.getCount());
        assertEquals("Germany", ((ServerItem) list.serverList.getItemAtPosition(1)).name);
        // A null view and id 0 are passed because only the position matters to the click.
        list.serverList.performItemClick(null, 1, 0);
        // The result must tell the caller that the country changed, and the iso code must already
        // be stored.
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("changed", false));
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(host.app).getString("countryIsoCode", ""));

        host.step();
        assertSame(main, host.waitFor(MainActivity.class, 5000));
        // Exactly one MainActivity may exist, so picking a country must not stack a new main
        // screen.
        assertEquals(1, host.activities.stream().filter(screen -> screen.get() instanceof MainActivity).count());
        assertEquals("Germany", ((TextView) main.findViewById(R.id.tvCountry)).getText().toString());
        assertEquals(R.drawable.flag_de, shadowOf(((ImageView) main.findViewById(R.id.imageCountryFlag)).getDrawable()).getCreatedFromResId());
        main = connected(main);
        // The next connect must use the picked code on both the connection and its protocol.
        assertEquals("de", app.connection.countryCode);
        assertEquals("de", ((VpnManager) app.connection.protocol).countryCode);

        main.findViewById(R.id.buttonServers).performClick();
        ServersListActivity again = host.waitFor(ServersListActivity.class, 5000);
        assertTrue(host.runUntil(() -> again.serverList != null, 5000));
        // The auto row stores auto, which must reach the protocol as an empty country code once
        // the reconnect is done.
        again.findViewById(R.id.layoutAutoServer).performClick();
        assertEquals("auto", PreferenceManager.getDefaultSharedPreferences(host.app).getString("countryIsoCode", ""));
        host.step();
        // reconnectPending is checked as well, because the state alone could still read CONNECTED
        // from before the reconnect.
        assertTrue(host.runUntil(() -> !app.connection.reconnectPending && app.connection.state == VpnController.ConnectionState.CONNECTED, 10000));
        assertEquals("", ((VpnManager) app.connection.protocol).countryCode);
    }

    @Test
    public void aRotatedServerListKeepsTheMarkedCountryAndStays() throws Exception {
        // Storing de before opening the list makes the Germany row start out marked.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("countryIsoCode", "de").apply();
        main().findViewById(R.id.countrySlideBox).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof ServersListActivity && ((ServersListActivity) host.front()).serverList != null, 5000));
        // Recreating the top screen acts as a rotation; nothing may be started, and the rebuilt
        // list must keep Germany selected.
        host.activities.get(host.activities.size() - 1).recreate();
        assertNull(shadowOf(host.app).getNextStartedActivity());
        ServersListActivity list = (ServersListActivity) host.front();
        assertTrue(host.runUntil(() -> list.serverList != null, 5000));
        assertEquals("Germany", ((ServerItem) list.serverList.getItemAtPosition(1)).name);
        assertTrue(((ServerItem) list.serverList.getItemAtPosition(1)).selected);
    }

    @Test
    public void theAppListTogglesSearchesAndSavesOnLeaving() throws Exception {
        MainScreenTest.install(host, "com.example.notes", "Notes");
        MainScreenTest.install(host, "com.example.maps", "Maps");
        // maps is stored as an exception in the comma-terminated form that the screen writes back
        // below.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("settings.exceptionpackages", "com.example.maps,").apply();
        MainActivity main = connected(main());
        App app = (App) host.app;
        SplitTunnelView panel = main.splitTunnelView;
        panel.findViewById(R.id.btnFilter).performClick();
        ProxyListActivity list = host.waitFor(ProxyListActivity.class, 5000);
        assertTrue(host.runUntil(() -> list.adapter != null, 5000));
        // maps comes first; a stored exception shows as not selected, and other apps show as
        // selected.
        ProxyAppItem maps = list.apps.get(0), notes = list.apps.get(1);
        assertEquals("com.example.maps", maps.packageName);
        assertFalse(maps.selected);
        assertTrue(notes.selected);

        ((TextView) list.findViewById(R.id.etSearch)).setText("NOT");
        assertEquals(1, list.appList.getCount());
        // Tapping the single filtered row unselects notes.
        list.appList.performItemClick(null, 0, 0);
        assertFalse(notes.selected);
        list.findViewById(R.id.buttonBack).performClick();
        host.step();
        // Leaving saves both packages in the same comma-terminated form, and the panel's grid must
        // drop notes.
        assertEquals("com.example.maps,com.example.notes,", PreferenceManager.getDefaultSharedPreferences(host.app).getString("settings.exceptionpackages", ""));
        assertFalse(names(panel.appsGrid).contains("com.example.notes"));
        assertTrue(host.runUntil(() -> !app.connection.reconnectPending && app.connection.state == VpnController.ConnectionState.CONNECTED, 10000));
        // After the reconnect the new exception must appear in the protocol's bypassDomains.
        assertTrue(((VpnManager) app.connection.protocol).bypassDomains.contains("com.example.notes"));
    }

    @Test
    public void splitTunnelScreenShowsItsGridsAndFilterReloadsThem() throws Exception {
        MainScreenTest.install(host, "com.whatsapp", "WhatsApp");
        for (String name : new String[] {"Notes", "Maps", "Mail", "Music", "Camera"})
            MainScreenTest.install(host, "com.example." + name.toLowerCase(), name);
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("settings.exceptionpackages", "com.whatsapp,").apply();
        main();
        SplitTunnelActivity screen = host.launch(SplitTunnelActivity.class);
        GridView apps = screen.findViewById(R.id.gridApps), recommended = screen.findViewById(R.id.gridRecommended);
        assertTrue(names(apps).contains("com.example.notes"));
        // com.whatsapp is an exception, so it must be missing from the apps grid but first among
        // the five recommended entries.
        assertFalse(names(apps).contains("com.whatsapp"));
        assertTrue(names(recommended).startsWith("com.whatsapp "));
        assertEquals(5, recommended.getCount());

        screen.findViewById(R.id.btnFilter).performClick();
        ProxyListActivity list = host.waitFor(ProxyListActivity.class, 5000);
        assertTrue(host.runUntil(() -> list.adapter != null, 5000));
        ((TextView) list.findViewById(R.id.etSearch)).setText("whats");
        // Searching whats and tapping the row takes the package off the exception list; going back
        // must reload the apps grid with it included.
        list.appList.performItemClick(null, 0, 0);
        list.onBackPressed();
        host.step();
        assertTrue(names(apps).contains("com.whatsapp"));
    }
}
