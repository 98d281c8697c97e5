/*
 * Swaps the gauge for the result panel on the UI thread after all three phases finish and the
 * runner's one-second pause.
 */
package com.sellanex.app_qa.ui;

import android.view.View;

class ShowResultPanelTask implements Runnable {


    private final SpeedTestRunner runner;

    public ShowResultPanelTask(SpeedTestRunner runner){
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.activity.resultLayout.setVisibility(View.VISIBLE);
        runner.activity.gaugeLayout.setVisibility(View.INVISIBLE);
    }
}
