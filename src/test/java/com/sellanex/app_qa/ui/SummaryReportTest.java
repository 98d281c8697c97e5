/*
 * Connects from the main screen, then checks the summary screen and, after a disconnect, the
 * report screen. summary() waits on the summary until the VPN location has a country, then runs
 * 1100 ms more so that the session has lasted at least a second. The report test goes through stop
 * and its confirm dialog, waits for the connection to reach DISCONNECTED, and then tries the
 * report's rating and feedback buttons.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.RemoteConfig;
import app.vpn.VpnController;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SummaryReportTest extends ScreenTestBase {
    /** Connects and waits, on the summary, for the VPN's location to come in. */
    SummaryActivity summary() throws Exception {
        main().findViewById(R.id.buttonConnect).performClick();
        SummaryActivity summary = host.waitFor(SummaryActivity.class, 20000);
        App app = (App) host.app;
        assertTrue(host.runUntil(() -> app.connection.vpnLocation != null && !app.connection.vpnLocation.country.isEmpty(), 10000));
        // The extra 1100 ms makes the duration at least one second, so it reads 00:00:01 to
        // 00:00:09.
        host.runFor(1100);
        return summary;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheConnectionAndItsButtonsWork() throws Exception {
        SummaryActivity summary = summary();
        // Robolectric plays an endless animation through twice only; the Lottie stand-in's animator
        ValueAnimator connected = ReflectionHelpers.getField(summary.findViewById(R.id.anim), "animator");
        // The animator is set to repeat forever, and its fraction of 1 shows that the played run
        // reached its end.
        assertEquals(ValueAnimator.INFINITE, shadowOf(connected).getActualRepeatCount());
        assertEquals(1f, connected.getAnimatedFraction(), 0);
        assertTrue(text(summary, R.id.tvDuration), text(summary, R.id.tvDuration).matches("00:00:0[1-9]"));
        // The summary shows download with an optional K, M or G before B, while the report shows a
        // bare number.
        assertTrue(text(summary, R.id.tvDownload), text(summary, R.id.tvDownload).matches("[0-9.]+[KMG]?B"));
        assertEquals("United States", text(summary, R.id.tvCountry));
        assertEquals(R.drawable.flag_us, shadowOf(((ImageView) summary.findViewById(R.id.imgFlag)).getDrawable()).getCreatedFromResId());

        summary.findViewById(R.id.buttonRepair).performClick();
        // Repair starts RepairActivity, and back finishes the summary.
        assertEquals(RepairActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        summary.findViewById(R.id.buttonBack).performClick();
        assertTrue(summary.isFinishing());
    }

    @Test
    public void reportShowsTheSessionAndAsksForARating() throws Exception {
        SummaryActivity summary = summary();
        // Stop opens a confirm dialog that needs one step to show; yes finishes the summary and
        // brings up ReportActivity.
        summary.findViewById(R.id.buttonStop).performClick();
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisconnectYes).performClick();
        assertTrue(summary.isFinishing());
        ReportActivity report = host.waitFor(ReportActivity.class, 5000);
        assertTrue(host.runUntil(() -> ((App) host.app).connection.state == VpnController.ConnectionState.DISCONNECTED, 10000));
        assertTrue(text(report, R.id.tvDuration).matches("00 : 00 : 0[1-9]"));
        assertTrue(text(report, R.id.tvDownload).matches("[0-9.]+"));
        assertEquals("US", text(report, R.id.tvCountryCode));
        assertEquals("127.0.0.1", text(report, R.id.tvIpAddress));

        // Good opens the store link; bad opens a WhatsApp chat while a number is configured. Once
        // whatsapp_number is emptied in RemoteConfig.values, bad only shows a thanks toast.
        report.findViewById(R.id.btnGood).performClick();
        assertEquals("market://details?id=com.sellanex.app_qa", shadowOf(report).getNextStartedActivity().getDataString());
        report.findViewById(R.id.btnBad).performClick();
        assertTrue(shadowOf(report).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone=15550100100"));
        RemoteConfig.values.put("whatsapp_number", "");
        report.findViewById(R.id.btnBad).performClick();
        assertEquals("Thanks for your report", ShadowToast.getTextOfLatestToast());

        RatingBar rating = report.findViewById(R.id.rating);
        // A rating of 2 only shows a thanks toast, while a rating of 5 opens the store link.
        rating.setRating(2);
        assertEquals("Thanks for rating us", ShadowToast.getTextOfLatestToast());
        rating.setRating(5);
        assertEquals("market://details?id=com.sellanex.app_qa", shadowOf(report).getNextStartedActivity().getDataString());
    }
}
