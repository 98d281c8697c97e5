/*
 * UI-thread step for each upload sample: animates the needle from lastGaugeAngle to gaugeAngle,
 * then writes the upload tester's current speed into the upload field and the large speed readout,
 * one decimal each.
 */
package com.sellanex.app_qa.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.network.UploadTester;

public class GaugeUpdateTask  implements Runnable {

    private final SpeedTestRunner runner;
    private final UploadTester uploadTester;

    public GaugeUpdateTask(SpeedTestRunner runner, UploadTester uploadTester) {

        this.runner = runner;
        this.uploadTester = uploadTester;
    }

    @Override
    public void run() {
        // Pivoting at half the view's width and height turns the needle about its centre, and 100
        // ms matches the runner's sleep between upload samples.
        runner.needleAnimation = new RotateAnimation(SpeedTestActivity.lastGaugeAngle, SpeedTestActivity.gaugeAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        runner.needleAnimation.setInterpolator(new LinearInterpolator());
        runner.needleAnimation.setDuration(100);
        runner.needleImage.startAnimation(runner.needleAnimation);
        runner.uploadText.setText(String.format("%.1f", uploadTester.getCurrentSpeed()));

        runner.speedValue.setText(String.format("%.1f", uploadTester.getCurrentSpeed()));
    }
}
