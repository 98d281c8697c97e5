package com.sellanex.app_qa.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.network.UploadTester;

import com.sellanex.app_qa.R;

/**
 * Posted once upload finishes; shows the final upload speed.
 */
class UploadFinalTask implements Runnable {


    private final SpeedTestRunner runner;
    private final UploadTester uploadTester;

    public UploadFinalTask(SpeedTestRunner runner, UploadTester uploadTester){
        this.runner = runner;
        this.uploadTester = uploadTester;
    }

    @Override
    public void run() {
        // finalSpeed is read from the UploadTester class, not from this instance. Width 2 never
        // pads, since one decimal already gives at least three characters, e.g. "5.0".
        runner.uploadText.setText(String.format("%2.1f", uploadTester.round(UploadTester.finalSpeed, 2)));
        Animation flipON = AnimationUtils.loadAnimation(runner.activity, R.anim.flip_on);
        LinearLayout uploadLayout = runner.activity.findViewById(R.id.uploadLayout);
        // The same flip as on the download box marks the upload value as final.
        uploadLayout.startAnimation(flipON);
    }
}
