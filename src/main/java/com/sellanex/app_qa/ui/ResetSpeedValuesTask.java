/*
 * Blanks the ping, download and upload fields to "--" on the UI thread before the runner starts
 * its first phase.
 */
package com.sellanex.app_qa.ui;

class ResetSpeedValuesTask implements Runnable {

    private final SpeedTestRunner runner;

    public ResetSpeedValuesTask(SpeedTestRunner runner){
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.pingText.setText("--");
        runner.downloadText.setText("--");

        runner.uploadText.setText("--");

    }
}
