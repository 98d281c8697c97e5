/*
 * Runs when the runner times out waiting for the resource list: it shows a long toast, then
 * enables the start button again for another attempt.
 */
package com.sellanex.app_qa.ui;

import android.widget.Toast;

class ShowNoConnectionTask implements Runnable {


    private final SpeedTestRunner runner;

    public ShowNoConnectionTask(SpeedTestRunner runner){
        this.runner = runner;
    }

    @Override
    public void run() {
        Toast.makeText(runner.activity.getApplicationContext(), "No Connection...", Toast.LENGTH_LONG).show();
        runner.activity.startButton.setEnabled(true);
    }
}
