/*
 * Runs once on the UI thread when the download phase ends. It writes the final download figure and
 * relabels the gauge panel and its icon for the upload phase. It then plays the flip animation on
 * the download result block.
 */
package com.sellanex.app_qa.ui;

import android.content.res.TypedArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.network.DownloadSpeedTester;

import com.sellanex.app_qa.R;

class UploadResultTask implements Runnable {


    private final SpeedTestRunner runner;
    private final DownloadSpeedTester downloadTester;

    public UploadResultTask(SpeedTestRunner runner, DownloadSpeedTester downloadTester){
        this.runner = runner;
        this.downloadTester = downloadTester;
    }

    @Override
    public void run() {
        // Uses speedMbps rather than the last currentSpeed sample, passed through the tester's
        // roundTo(…, 2), then shown with one decimal.
        runner.downloadText.setText(String.format("%.1f", downloadTester.roundTo(downloadTester.speedMbps, 2)));

        runner.speedTitle.setText("Upload");

        // The upload icon comes from the upload theme attribute resolved against AppTheme;
        // getResourceId falls back to 0 when the attribute is unset, and the array is recycled
        // after use.
        int[] uploadIcon = new int[]{R.attr.upload};
        TypedArray a = runner.activity.getTheme().obtainStyledAttributes(R.style.AppTheme, uploadIcon);
        int uploadIconId = a.getResourceId(0, 0);
        runner.speedIcon.setImageDrawable(ContextCompat.getDrawable(runner.activity, uploadIconId));
        a.recycle();


        Animation flipON = AnimationUtils.loadAnimation(runner.activity, R.anim.flip_on);
        LinearLayout downloadLayout = runner.activity.findViewById(R.id.downloadLayout);
        downloadLayout.startAnimation(flipON);
    }
}
