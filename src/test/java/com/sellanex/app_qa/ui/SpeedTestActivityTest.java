/*
 * Runs the speed test screen against the servers. open launches the screen and moves its clock
 * past the ad wait, after which a test presses start and polls until the results show or a toast
 * appears. One test withholds the servers' resource list to reach the no-connection path, and the
 * @After method gives it back. The last test calls speedToAngle on a new activity that is never
 * launched.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sellanex.app_qa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest extends ScreenTestBase {
    @After
    public void giveTheListBack() {
        // The base tearDown does not reset the speed list, so this runs after every test here.
        servers.setSpeedListWithheld(false);
    }

    /** Launches the screen and lets its ad step give up waiting for an ad (8 s on the device's clock). */
    SpeedTestActivity open() {
        SpeedTestActivity activity = host.launch(SpeedTestActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        return activity;
    }

    String text(SpeedTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startMeasuresPingDownloadAndUploadShowsTheResultsAndRestartRunsAgain() {
        SpeedTestActivity activity = open();
        activity.findViewById(R.id.buttonBeginTest).performClick();
        // Start is disabled while a run is going and enabled again when the results show. Ping
        // reads as whole milliseconds, download and upload parse as positive numbers, and the
        // title ends on Upload, the last phase of a run.
        assertFalse(activity.startButton.isEnabled());
        assertTrue(host.runUntil(() -> activity.resultLayout.getVisibility() == View.VISIBLE, 40000));
        assertTrue(activity.startButton.isEnabled());
        assertTrue(text(activity, R.id.tvPing).matches("\\d+ms"));
        assertTrue(Double.parseDouble(text(activity, R.id.tvDownload)) > 0);
        assertTrue(Double.parseDouble(text(activity, R.id.tvUpload)) > 0);
        assertEquals("Upload", text(activity, R.id.tvSpeedTitle));
        // gaugeAngle is static, so it keeps the angle from the run that just finished.
        assertTrue(SpeedTestActivity.gaugeAngle > 0);
        assertTrue(activity.speedChart.chartData.getEntryCount() > 1);

        activity.findViewById(R.id.buttonRestart).performClick();
        // Restart hides the results at once and sets upload back to "--" before the next run fills
        // them in again.
        assertEquals(View.INVISIBLE, activity.resultLayout.getVisibility());
        assertTrue(host.runUntil(() -> text(activity, R.id.tvUpload).equals("--"), 10000));
        assertTrue(host.runUntil(() -> activity.resultLayout.getVisibility() == View.VISIBLE, 40000));
        assertTrue(Double.parseDouble(text(activity, R.id.tvUpload)) > 0);
    }

    @Test
    public void withoutTheResourceListItSaysNoConnectionAndStartIsEnabledAgain() {
        servers.setSpeedListWithheld(true);
        SpeedTestActivity activity = open();
        activity.findViewById(R.id.buttonBeginTest).performClick();
        // Without the list the run ends with a "No Connection..." toast, allowed up to 70000 ms;
        // start is enabled again and the results stay invisible.
        assertTrue(host.runUntil(() -> "No Connection...".equals(ShadowToast.getTextOfLatestToast()), 70000));
        assertTrue(activity.startButton.isEnabled());
        assertEquals(View.INVISIBLE, activity.resultLayout.getVisibility());
    }

    @Test
    public void theGaugeAngleFollowsEachRangeOfSpeeds() {
        // speedToAngle works on an activity that was never launched. The pairs show its mapping:
        // for example 0.5 gives 15, 1 gives 30, 50 gives 205, and both 100 and 150 give 270, so
        // the angle stops at 270.
        SpeedTestActivity activity = new SpeedTestActivity();
        double[] speeds = {0.5, 1, 5, 10, 20, 30, 40, 50, 75, 100, 150};
        int[] angles = {15, 30, 60, 90, 135, 170, 192, 205, 240, 270, 270};
        for (int i = 0; i < speeds.length; i++)
            assertEquals("speed " + speeds[i], angles[i], activity.speedToAngle(speeds[i]));
    }
}
