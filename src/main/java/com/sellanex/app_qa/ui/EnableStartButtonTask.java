/*
 * Re-enables the start button on the UI thread once the runner has finished all three phases.
 */
package com.sellanex.app_qa.ui;

class EnableStartButtonTask implements Runnable {


    private final SpeedTestRunner runner;

    public EnableStartButtonTask(SpeedTestRunner runner){
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.activity.startButton.setEnabled(true);
    }
}
