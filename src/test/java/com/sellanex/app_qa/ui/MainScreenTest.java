/*
 * Drives the main screen under Robolectric: each test reaches MainActivity through the splash with
 * the base class's main(), then clicks views or sends touch events and checks what was started,
 * stored in default shared preferences or shown. install registers an app in the shadow package
 * manager before launch, so the split-tunnel panel has apps to list. Clicks that recreate or start
 * an activity only take effect after host.step, host.runUntil or host.waitFor moves the host's
 * loopers, so each assertion on the result comes after one of these calls.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {
    /** Installs a launchable app on the device, as the user had it before the app started. */
    static void install(AndroidHost host, String pkg, String label) {
        // The package needs an applicationInfo carrying the label, or the app would have no name
        // to show.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(host.app.getPackageManager()).installPackage(info);
        // A package alone is not launchable: the component ending in .Main, together with an
        // ACTION_MAIN and CATEGORY_LAUNCHER filter, makes launcher-intent queries against the
        // shadow package manager return this app.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void drawerThemesAndLogout() throws Exception {
        MainActivity main = main();
        View drawer = main.findViewById(R.id.nav_view);
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.tvAppVersion)).getText().toString());
        main.findViewById(R.id.imgActionBarMenu).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // The first back press only closes the open drawer and leaves the activity running; the
        // back press at the end of the test, with the drawer closed, finishes it.
        main.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(main.isFinishing());

        // Each theme switch recreates the activity, so after one step host.front() is a new
        // instance: the first switch stores lightTheme as true, the second stores "dark" under the
        // theme key.
        main.findViewById(R.id.buttonThemeSwitch).performClick();
        host.step();
        MainActivity light = (MainActivity) host.front();
        assertNotSame(main, light);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("lightTheme", false));
        assertNotNull(light.findViewById(R.id.buttonConnect));
        light.findViewById(R.id.btnThemeChanger).performClick();
        host.step();
        MainActivity dark = (MainActivity) host.front();
        assertNotSame(light, dark);
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(host.app).getString("theme", ""));
        assertNotNull(dark.findViewById(R.id.buttonConnect));

        // Logout calls System.exit; this manager records the exit status and throws, so the test
        // JVM keeps running. checkPermission is left empty so that installing the manager does not
        // block other calls, and finally restores the earlier manager whether or not the click
        // throws.
        SecurityManager before = System.getSecurityManager();
        // Starts at -1 so the later check for 0 proves checkExit really ran.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            dark.findViewById(R.id.buttonLogout).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        dark.onBackPressed();
        assertTrue(dark.isFinishing());
    }

    @Test
    public void messagesAndWhatsAppIcons() throws Exception {
        MainActivity main = main();
        View whatsApp = main.findViewById(R.id.imgActionBarWhatsapp);
        // The WhatsApp icon must start an ACTION_VIEW chat link with a text parameter, and the
        // messages icon must bring up MessagesActivity within 2000 ms.
        assertEquals(View.VISIBLE, whatsApp.getVisibility());
        whatsApp.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=15550100100&text="));
        main.findViewById(R.id.imgActionMessages).performClick();
        assertNotNull(host.waitFor(MessagesActivity.class, 2000));
    }

    @Test
    public void ratingDialogAfterTheIntervalOfConnections() throws Exception {
        // With connectedCount at 3, the ratingDialogInterval that SplashActivityTest reads from
        // the config, the main screen shows the rating dialog within 3000 ms and resets the count
        // to 0.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putInt("connectedCount", 3).apply();
        MainActivity main = main();
        assertTrue(host.runUntil(() -> main.ratingDialog != null, 3000));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(host.app).getInt("connectedCount", -1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonRateUs).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.sellanex.app_qa", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aMainScreenThatRedirectsShowsNoRatingDialog() {
        // Same count, but MainActivity is launched directly instead of through the splash:
        // runUntil lets 2500 ms of uptime pass (bounded by 10000 ms), by then the screen has
        // destroyed itself, and no rating dialog was ever created.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putInt("connectedCount", 3).apply();
        MainActivity main = host.launch(MainActivity.class);
        long created = SystemClock.uptimeMillis();
        assertTrue(host.runUntil(() -> SystemClock.uptimeMillis() > created + 2500, 10000));
        assertTrue(main.isDestroyed());
        assertNull(main.ratingDialog);
    }

    @Test
    public void closingTheMainScreenAfterADragStopsThePanelTimer() throws Exception {
        MainActivity main = main();
        SplitTunnelView panel = main.splitTunnelView;
        // Running 200 ms first lets the panel take its position, so getY gives its laid-out top.
        host.runFor(200);
        long t = SystemClock.uptimeMillis();
        // A down 10 px below the panel top and a move 100 px above it make up a drag, which
        // creates alphaTimer; finishing the activity and one step must clear it again.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, panel.getY() + 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, panel.getY() - 100, 0));
        assertNotNull(panel.alphaTimer);
        main.finish();
        host.step();
        assertNull(panel.alphaTimer);
    }

    @Test
    public void rateWithoutAStoreAppOpensTheStoresWebPage() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putInt("connectedCount", 3).apply();
        MainActivity main = main();
        assertTrue(host.runUntil(() -> main.ratingDialog != null, 3000));
        // checkActivities(true) makes startActivity fail for intents that nothing resolves, so the
        // market link has no handler. Only this store web URL is given a resolving browser, and
        // the test expects that web URL to be the started intent's data.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sellanex.app_qa"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(host.app).checkActivities(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonRateUs).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void splitTunnelPanelListsAppsDragsAndFilters() throws Exception {
        install(host, "com.example.notes", "Notes");
        install(host, "com.example.maps", "Maps");
        // The exception list is comma-separated with a trailing comma; maps is on it and must stay
        // out of appsGrid while notes is listed.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("settings.exceptionpackages", "com.example.maps,").apply();
        MainActivity main = main();
        SplitTunnelView panel = main.splitTunnelView;
        host.runFor(200);
        assertTrue(ListsTest.names(panel.appsGrid).contains("com.example.notes"));
        assertFalse(ListsTest.names(panel.appsGrid).contains("com.example.maps"));

        float top = panel.getY();
        // A positive top shows that the panel starts collapsed below the top of the screen.
        assertTrue(top > 0);
        long t = SystemClock.uptimeMillis();
        // Down at top+10, move to top-100, release at top-300: a drag upward of 310 px in all,
        // enough to set expanded, after which one step brings the panel to y 0.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, top + 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, top - 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, top - 300, 0));
        assertTrue(panel.expanded);
        host.step();
        assertEquals(0f, panel.getY(), 0);

        panel.findViewById(R.id.btnFilter).performClick();
        // The filter button must open ProxyListActivity within 5000 ms.
        assertNotNull(host.waitFor(ProxyListActivity.class, 5000));
    }
}
