/*
 * Drives a whole speed test on a background thread. It waits for the activity's resource fetcher,
 * then runs ping, download and upload one after another, polling each tester's done flag and
 * current value in a loop. The integer stage tracks which phase is being reported (0 ping, 1
 * download, 2 upload, 3 finished). Every visible change is posted to the UI thread as one of the
 * small task classes, which read this runner's view fields and needleAnimation. Gauge angles reach
 * those tasks through SpeedTestActivity's static fields.
 */
package com.sellanex.app_qa.ui;

import android.util.Log;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.DownloadSpeedTester;
import app.network.UploadTester;
import app.network.PingTester;

import chart.ChartSeries;

import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeedTestRunner implements Runnable {

    public final SpeedTestActivity activity;
    /**
     * View references are looked up once in the constructor, so the activity's layout must already
     * be set; the UI tasks write through these package-private fields.
     */
    ImageView needleImage;

    TextView downloadText;
    TextView uploadText;

    TextView speedTitle;
    TextView speedValue;
    ImageView speedIcon;

    int stage;
    /**
     * Replaced by each gauge update task on the UI thread before it starts the animation.
     */
    RotateAnimation needleAnimation;


    public SpeedTestRunner(SpeedTestActivity activity){
        super();
        this.activity = activity;

        needleImage = activity.findViewById(R.id.barImageView);

        downloadText = activity.findViewById(R.id.tvDownload);
        uploadText = activity.findViewById(R.id.tvUpload);

        speedTitle = activity.findViewById(R.id.tvSpeedTitle);
        speedValue = activity.findViewById(R.id.tvSpeedValue);
        speedIcon = activity.findViewById(R.id.imgSpeedIcon);

        pingText = activity.findViewById(R.id.tvPing);

        stage = 0;
    }
    TextView pingText;

    @Override
    public void run() {
        // 600 polls of 100 ms give the fetcher about a minute before the test is abandoned.
        int timeout = 600;
        while (!activity.resourceFetcher.done){
            timeout --;
            try {
                // An interrupt only shortens this poll; the countdown still advances.
                Thread.sleep(100);
            }catch (InterruptedException e) {
            }

            if(timeout <= 0){
                activity.runOnUiThread(new ShowNoConnectionTask(this));
                activity.resourceFetcher = null;
                return;
            }
        }


        Log.d("Speedtest2", "TP2");
        activity.runOnUiThread(new ResetSpeedValuesTask(this));

        Log.d("Speedtest2", "TP3");


        // Synchronized: this thread appends while the UI thread copies them for the chart.
        List<Double> pingList = Collections.synchronizedList(new ArrayList<>());
        List<Double> downloadList = Collections.synchronizedList(new ArrayList<Double>());
        List<Double> uploadList = Collections.synchronizedList(new ArrayList<Double>());
        // The started flags record that a tester's start was called, and the done flags copy each
        // tester's done flag at the end of a pass.
        boolean started = false;
        boolean pingDone = false;
        boolean downloadStarted = false;
        boolean downloadDone = false;
        boolean uploadStarted = false;
        boolean uploadDone = false;


        Log.d("Speedtest2", "Ping: " + activity.resourceFetcher.getHost());
        Log.d("Speedtest2", "Up: " + activity.resourceFetcher.uploadUrl);
        Log.d("Speedtest2", "Dn: " + activity.resourceFetcher.downloadUrl);


        // All three testers are built up front from the fetched host and URLs, but each is started
        // only after the previous phase completes.
        PingTester pingTester = new PingTester(activity.resourceFetcher.getHost(), 3);
        DownloadSpeedTester downloadSpeedTester = new DownloadSpeedTester(activity.resourceFetcher.downloadUrl);
        UploadTester uploadSpeedTester = new UploadTester(activity.resourceFetcher.uploadUrl);



        while (true){

            // Each start happens once, guarded by its flag, at the top of the pass after the
            // previous phase was seen as done.
            if(!started){
                pingTester.start();

                started = true;
            }

            if(pingDone && !downloadStarted){
                downloadSpeedTester.start();

                downloadStarted = true;
            }

            if(downloadDone && !uploadStarted){
                uploadSpeedTester.start();

                uploadStarted = true;
            }


            // Reached only in the pass where the ping first reads as done. A pingMs of 0.0 counts
            // as a failed ping, so the ping field keeps its "--" and the test still moves on to
            // download.
            if(stage == 0 && pingDone){
                stage = 1;
                if(pingTester.pingMs == 0.0){
                    System.out.println("Ping error...");
                }else{
                    activity.runOnUiThread(new PingResultTask(this, pingTester));
                }

            }else{
                // Every other pass, including those in later stages, appends the current ping
                // sample and rebuilds a ping series from a copy of the list on the UI thread.
                pingList.add(pingTester.currentPing);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChartSeries chartData = new ChartSeries("");


                        int i = 0;
                        List<Double> newList = new ArrayList(pingList);
                        for(Double val: newList){

                            chartData.addPoint(i, val);

                            i ++;
                        }
                        List<ChartSeries> chartDataList = new ArrayList<ChartSeries>();
                        try {

                            chartDataList.add(chartData);
                        }catch (Throwable e){
                            throw(e);
                        }


                    }
                });
            }


            // In stage 1 each pass does one of two things. If download is done, it moves to stage
            // 2 and posts the final download figure along with the switch to upload labels.
            // Otherwise it takes one sample, stores it, converts it to a needle angle and sends it
            // to DownloadResultTask.
            if(stage == 1){
                if(pingDone){
                    if(downloadDone){
                        stage = 2;
                        activity.runOnUiThread(new UploadResultTask(this, downloadSpeedTester));
                    }else{
                        double currentSpeed = downloadSpeedTester.currentSpeed;
                        downloadList.add(currentSpeed);
                        SpeedTestActivity.gaugeAngle = activity.speedToAngle(currentSpeed);
                        activity.runOnUiThread(new DownloadResultTask(this, currentSpeed, downloadSpeedTester));

                        SpeedTestActivity.lastGaugeAngle = SpeedTestActivity.gaugeAngle;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChartSeries chartData = new ChartSeries("");


                                int i = 0;
                                List<Double> newList = new ArrayList(downloadList);
                                for(Double val: newList){

                                    chartData.addPoint(i, val);

                                    i ++;
                                }
                                List<ChartSeries> chartDataList = new ArrayList<ChartSeries>();
                                try {

                                    chartDataList.add(chartData);
                                }catch (Throwable e){
                                    throw(e);
                                }


                            }
                        });
                    }

                }

            }

            // Stage 2 mirrors stage 1 for upload, sampling getCurrentSpeed until the tester is
            // done and then posting UploadFinalTask.
            if(stage == 2){
                if(downloadDone){
                    if(uploadDone){
                        stage = 3;
                        activity.runOnUiThread(new UploadFinalTask(this, uploadSpeedTester));
                    }else{
                        double currentSpeed = uploadSpeedTester.getCurrentSpeed();
                        uploadList.add(currentSpeed);
                        SpeedTestActivity.gaugeAngle = activity.speedToAngle(currentSpeed);
                        activity.runOnUiThread(new GaugeUpdateTask(this, uploadSpeedTester));

                        SpeedTestActivity.lastGaugeAngle = SpeedTestActivity.gaugeAngle;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChartSeries chartData = new ChartSeries("");


                                int i = 0;
                                List<Double> newList = new ArrayList(uploadList);
                                for(Double val: newList){
                                    // The first upload point is charted as 0.0, so samples 3.2 and
                                    // 4.1 are drawn as 0.0 and 4.1.
                                    if(i == 0){
                                        val = 0.0;
                                    }
                                    chartData.addPoint(i, val);
                                    i ++;
                                }
                                List<ChartSeries> chartDataList = new ArrayList<ChartSeries>();
                                try {

                                    chartDataList.add(chartData);
                                }catch (Throwable e){
                                    throw(e);
                                }


                            }
                        });
                    }

                }

            }


            // The one-second pause leaves the last values on screen before the result panel
            // replaces the gauge, and the start button is enabled after it.
            if(pingDone && downloadDone && uploadDone){
                try {
                    Thread.sleep(1000);
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new ShowResultPanelTask(this));
                activity.runOnUiThread(new EnableStartButtonTask(this));
                return;
            }


            // Done flags are copied after the stage checks, so a phase that has just finished is
            // acted on in the next pass.
            if(pingTester.done){
                pingDone = true;
            }

            if(downloadSpeedTester.done){
                downloadDone = true;
            }

            if(uploadSpeedTester.done){
                uploadDone = true;
            }

            // By this point started is already true, so the loop polls every 300 ms until ping is
            // done and every 100 ms after that.
            int waitTime = started && !pingDone ? 300 : 100;

            try {
                Thread.sleep(waitTime);
            }catch (InterruptedException e) {
            }
        }

    }
}
