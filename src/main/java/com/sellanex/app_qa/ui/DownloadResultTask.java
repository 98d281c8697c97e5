/*
 * Runs on the UI thread for each download sample the runner takes. It appends the sample to the
 * speed chart and swings the gauge needle from the previous angle to the new one. It then shows
 * the tester's current speed in both the download field and the large speed readout.
 */
package com.sellanex.app_qa.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.network.DownloadSpeedTester;
import app.ui.ChartUpdateRunnable;

class DownloadResultTask implements Runnable {


    private final SpeedTestRunner runner;
    private final double speed;
    private final DownloadSpeedTester downloadTester;

    public DownloadResultTask(SpeedTestRunner runner, double speed, DownloadSpeedTester downloadTester){
        this.runner = runner;
        this.speed = speed;
        this.downloadTester = downloadTester;
    }

    @Override
    public void run() {
        // nextX is advanced only after the entry is added, so the next sample gets the next x
        // position.
        runner.activity.speedChart.addEntry(0, (float) this.speed);
        runner.activity.speedChart.nextX ++;
        runner.activity.speedChart.chartData.notifyDataChanged();
        runner.activity.speedChart.activity.runOnUiThread(new ChartUpdateRunnable(runner.activity.speedChart));

        // Pivot 0.5/0.5 relative to self spins the needle around its own centre over 100 ms,
        // between the static angles the runner sets.
        runner.needleAnimation = new RotateAnimation(SpeedTestActivity.lastGaugeAngle, SpeedTestActivity.gaugeAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        runner.needleAnimation.setInterpolator(new LinearInterpolator());
        runner.needleAnimation.setDuration(100);
        runner.needleImage.startAnimation(runner.needleAnimation);

        runner.downloadText.setText(String.format("%.1f", downloadTester.currentSpeed));

        runner.speedValue.setText(String.format("%.1f", downloadTester.currentSpeed));
    }
}
