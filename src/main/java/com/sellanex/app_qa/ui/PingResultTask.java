/*
 * Shown once on the UI thread when the ping phase ends with a non-zero result: it writes the ping
 * as whole milliseconds and relabels the gauge panel for the download phase.
 */
package com.sellanex.app_qa.ui;

import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import app.network.PingTester;

import com.sellanex.app_qa.R;

class PingResultTask implements Runnable {


    private final SpeedTestRunner runner;
    private final PingTester pingTester;

    public PingResultTask(SpeedTestRunner runner, PingTester pingTester){
        this.runner = runner;
        this.pingTester = pingTester;
    }

    @Override
    public void run() {
        // The int cast truncates, so 23.8 ms shows as "23ms".
        runner.pingText.setText(String.format("%dms", (int) pingTester.pingMs));
        runner.speedTitle.setText("Download");
        int[] downloadIcon = new int[]{R.attr.download};
        // The icon id comes from the download theme attribute resolved against AppTheme, and the
        // TypedArray is recycled once the id is read.
        TypedArray a = runner.activity.getTheme().obtainStyledAttributes(R.style.AppTheme, downloadIcon);
        int downloadIconId = a.getResourceId(0, 0);
        runner.speedIcon.setImageDrawable(ContextCompat.getDrawable(runner.activity, downloadIconId));
        a.recycle();
    }
}
