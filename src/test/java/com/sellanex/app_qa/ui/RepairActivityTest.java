/*
 * Checks the repair screen after a real connection. Each test connects from the main screen, waits
 * for the summary and for the VPN location's IP, then launches RepairActivity and advances the
 * main looper 8 seconds. Results are read from the screen's checkViews by row name: row gives the
 * text, color the text color, and image the resource a status view shows. The first test checks
 * every row and status and then runs fix it, which reconnects and runs the checks again. The
 * second makes the servers silent, so that after fix it the screen ends on Failed.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RepairActivityTest extends ScreenTestBase {
    /**
     * Set by each test before the helpers run; row and color look names up in checkViews, so an
     * unknown name fails with a null.
     */
    RepairActivity repair;

    String row(String name) {
        return repair.checkViews.get(name).getText().toString();
    }

    int color(String name) {
        return repair.checkViews.get(name).getCurrentTextColor();
    }

    /** The drawable a view (or a status container's one image) shows, by resource id; 0 for the checking animation. */
    int image(int id) {
        View view = repair.findViewById(id);
        // A status container holds its state as its first child: an ImageView when a result is in,
        // another view while the check still runs.
        if (view instanceof FrameLayout) view = ((FrameLayout) view).getChildAt(0);
        return view instanceof ImageView ? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void checksTheConnectionAndFixItReconnectsAndChecksAgain() throws Exception {
        App app = (App) host.app;
        main().findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 20000));
        assertTrue(host.runUntil(() -> app.connection.vpnLocation != null && !app.connection.vpnLocation.ip.isEmpty(), 10000));

        repair = host.launch(RepairActivity.class);
        // Moves the main looper's clock 8 seconds ahead, so delayed work due in that span runs
        // before the checks are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        View fixIt = repair.findViewById(R.id.btnFixit);
        // Fix it appears once the checks end; the Facebook.com row reading Success is waited for
        // as well, bounded at 20000 ms.
        assertTrue(host.runUntil(() -> fixIt.getVisibility() == View.VISIBLE && row("Facebook.com").endsWith("Success"), 20000));
        assertEquals(AppUtils.getFlagResource(repair, "US"), image(R.id.imgFlag));
        assertEquals("US", ((TextView) repair.findViewById(R.id.tvCountryCode)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) repair.findViewById(R.id.tvIpAddress)).getText().toString());
        // Colors come from resources so they can be compared with each row's getCurrentTextColor.
        int success = repair.getResources().getColor(R.color.repair_success), failed = repair.getResources().getColor(R.color.repair_failed);
        assertEquals("\u25CF            Available network: Mobile Data", row("Available network"));
        assertTrue(row("Latency").matches(".*Latency: [0-9.]+") && color("Latency") == success);
        assertTrue(row("Packet loss").endsWith("Packet loss: 0%") && row("DNS leak test").endsWith("Secure"));
        // The VPN's server is in the device's own country: the firewall check fails.
        assertTrue(row("Bypassing firewall").endsWith("Failed") && color("Bypassing firewall") == failed);
        assertTrue(row("Google.com").endsWith("Success") && color("Google.com") == success);
        // The network and common-websites groups show done, the VPN services group shows the error
        // icon, and the overall check reads Failed with the failed image.
        assertEquals(R.drawable.done, image(R.id.layoutNetworkStatus));
        assertEquals(R.drawable.error_icon, image(R.id.layoutVpnServicesStatus));
        assertEquals(R.drawable.done, image(R.id.layoutCommonWebsitesStatus));
        assertEquals("Failed", ((TextView) repair.findViewById(R.id.tvCheck)).getText().toString());
        assertEquals(R.drawable.failed, image(R.id.imgChecked));

        fixIt.performClick();
        // Clicking hides fix it and resets the Google.com row to "--" while the checks run again;
        // the rerun is awaited for up to 30000 ms.
        assertTrue(host.runUntil(() -> fixIt.getVisibility() != View.VISIBLE && row("Google.com").endsWith("--"), 5000));
        assertTrue(host.runUntil(() -> row("Facebook.com").endsWith("Success"), 30000));
        // connectedCount is 2, counting the reconnect made by fix it on top of the first connect.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("connectedCount", 0));
        assertTrue(row("Latency").matches(".*Latency: [0-9.]+"));
        assertEquals("127.0.0.1", ((TextView) repair.findViewById(R.id.tvIpAddress)).getText().toString());
    }

    @Test
    public void fixItShowsTheFailureWhenTheVpnDoesNotComeBack() throws Exception {
        App app = (App) host.app;
        // This test uses the default config instead of the Hydra one from main(), so it allows
        // 40000 ms to reach the summary.
        mainWith("stubs/servers/data/config.json").findViewById(R.id.buttonConnect).performClick();
        assertNotNull(host.waitFor(SummaryActivity.class, 40000));
        assertTrue(host.runUntil(() -> app.connection.vpnLocation != null && !app.connection.vpnLocation.ip.isEmpty(), 10000));
        repair = host.launch(RepairActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        View fixIt = repair.findViewById(R.id.btnFixit);
        assertTrue(host.runUntil(() -> fixIt.getVisibility() == View.VISIBLE, 20000));

        // With the servers silent, the VPN is expected not to come back: fix it hides, shows again
        // within 20000 ms, and the result reads Failed. tearDown does not reset silence, so
        // finally does it to keep later tests unaffected.
        servers.setSilent(true);
        try {
            fixIt.performClick();
            assertTrue(host.runUntil(() -> fixIt.getVisibility() != View.VISIBLE, 5000));
            assertTrue(host.runUntil(() -> fixIt.getVisibility() == View.VISIBLE, 20000));
            assertEquals("Failed", ((TextView) repair.findViewById(R.id.tvCheck)).getText().toString());
        } finally {
            servers.setSilent(false);
        }
    }
}
