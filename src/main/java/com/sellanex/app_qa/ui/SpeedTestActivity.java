/*
 * Hosts the speed test screen: after an interstitial ad finishes, it builds the views, fills the
 * device list and wires the start and restart buttons. startTest switches the panels to the gauge,
 * starts a ResourceListFetcher and then launches a SpeedTestRunner thread. That thread polls the
 * fetcher, drives the test and posts UI tasks back through runOnUiThread. speedToAngle turns
 * speeds into needle angles, which the runner stores in the static gaugeAngle and lastGaugeAngle
 * fields for those tasks to read.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdsLoader;
import app.location.LockedList;
import app.network.ResourceListFetcher;
import app.ui.AdFirstActivity;
import app.ui.LineChartHelper;
import app.ui.SpeedTestButtonListener;
import app.ui.SpeedTestStartListener;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.Objects;

/**
 * Speed test screen. The layout is set only in onAdFinished, so every view field stays null
 * until loadAdFirst reports back; startTest and the runner depend on those fields.
 */
public class SpeedTestActivity extends AdFirstActivity {
    public Button startButton;
    /**
     * A new fetcher is created by each startTest call; the runner reads its done flag, host and
     * URLs, and sets the field back to null on timeout.
     */
    public ResourceListFetcher resourceFetcher = null;

    public ConstraintLayout resultLayout;
    public ConstraintLayout startPanel;
    public LinearLayout operationPanel;

    public ConstraintLayout gaugeLayout;
    public LineChartHelper speedChart;


    /**
     * Static, so shared by every instance and written from the runner's thread; gaugeAngle is the
     * target of the next needle animation and lastGaugeAngle its start.
     */
    public static int gaugeAngle = 0;
    public static int lastGaugeAngle = 0;

    @Override
    public void onBackPressed(){
        // Back goes through the back-pressed dispatcher instead of super, then a slide-out transition is applied.
        getOnBackPressedDispatcher().onBackPressed();

        overridePendingTransition(android.R.anim.slide_in_left,  android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that views inflated later pick it up.
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);

        super.onCreate(savedInstanceState);

        loadAdFirst("speedtest_inter");
    }

    @Override
    public void onAdFinished() {

        Log.d("Speedtest2", "TP0");
        setContentView(R.layout.activity_speedtest);
        Log.d("Speedtest2", "TP1");

        ((ImageView) findViewById(R.id.barImageView)).setRotation(-135);

        startButton = findViewById(R.id.buttonBeginTest);

        startPanel = findViewById(R.id.speedtestStartPanel);
        operationPanel = findViewById(R.id.speedtestOperationPanel);
        gaugeLayout = findViewById(R.id.gaugeLayout);
        resultLayout = findViewById(R.id.resultLayout);

        FrameLayout frameNative = findViewById(R.id.native_ads);
        // A portrait height-to-width ratio above 16:9 selects the larger native templates, e.g.
        // 2340/1080 ≈ 2.17 against 1.78; otherwise both slots use the small template.
        boolean tallScreen = ((double) AppUtils.getScreenSize().y / (double) AppUtils.getScreenSize().x) > (16.0/9.0);
        int templateId = tallScreen ? R.layout.native_template2 : R.layout.native_template_small;
        AdsLoader.loadNativeAdInto(this, templateId, "speedtest_native", frameNative);
        FrameLayout frameNative2 = findViewById(R.id.native_ads2);
        AdsLoader.loadNativeAdInto(this, tallScreen ? R.layout.native_template3: R.layout.native_template_small, "speedtest2_native", frameNative2);

        Log.d("Speedtest2", "TP1_2");


        LinearLayout connectDeviceLayout = findViewById(R.id.layoutConnectedDevs);
        // Cleared first so a repeated onAdFinished does not add the device rows twice.
        connectDeviceLayout.removeAllViews();


        Log.d("Speedtest2", "TP1_3");

        Log.d("Speedtest2", "size: " + ((App)getApplication()).tracker.snapshot().size());

        // One row per item in the tracker snapshot; each row is inflated without a parent and
        // shows a router icon with null name and address text.
        for(LockedList.Item item: ((App)getApplication()).tracker.snapshot()){
            ConstraintLayout containerView =  (ConstraintLayout) getLayoutInflater().inflate(R.layout.discovery_item_template, null);

            ImageView imgIcon = (ImageView)containerView.findViewById(R.id.icon);
            TextView tvName = (TextView)containerView.findViewById(R.id.tvName);
            TextView tvIp = (TextView)containerView.findViewById(R.id.tvIp);
            Objects.requireNonNull(item);
            imgIcon.setImageResource(R.drawable.router);
            tvName.setText(null);
            tvIp.setText(null);
            connectDeviceLayout.addView(containerView);
        }


        // Finishing here also reaches MainActivity through onDestroy.
        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedTestActivity.this.finish();
            }
        });

        // Initial state: only the start panel is visible, while the operation panel, gauge and
        // results stay hidden until startTest.
        startPanel.setVisibility(View.VISIBLE);
        operationPanel.setVisibility(View.INVISIBLE);

        // The chart gets a single data set, the download series that DownloadResultTask appends
        // to.
        speedChart = new LineChartHelper(this, this, findViewById(R.id.chart), 1, true, false);

        speedChart.addDataSet("download", "#e004CCE6", R.drawable.chart_gradient_download);

        operationPanel.setVisibility(View.INVISIBLE);
        gaugeLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);


        Log.d("Speedtest2", "TP2");

        //create test listener
        startButton.setOnClickListener(new SpeedTestStartListener(this));

        Log.d("Speedtest2", "TP3");

        //create restart listener
        Button restartButton = findViewById(R.id.buttonRestart);
        restartButton.setOnClickListener(new SpeedTestButtonListener(this));
    }

    @Override
    public void onDestroy(){
        // Every exit from this screen, back button included, leads to MainActivity; a destroy
        // without finishing (rotation) does not.
        if (isFinishing()) AppUtils.openActivity(this, MainActivity.class);
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }


    // Maps a speed value to the gauge needle rotation, piecewise linear up to 100
    public int speedToAngle(double speed){
        // Worked values: 0.5 gives 15, 5 gives 60, 20 gives 135, 40 gives 192, 80 gives 246, and
        // anything above 100 recurses with 100 to give 270. Adjacent bands do not join exactly: 1
        // gives 30, but just above 1 gives 36. Negative input falls in the first band and yields a
        // negative angle. RotateAnimation angles apply on top of the needle's -135 base rotation.
        int rotate = 0;
        double maxSpeed = 100;
        if(speed <= 1){
            rotate = (int)(speed * (90.0/3.0));
        }else if(speed <= 10){
            double multiplier = 6.0;
            rotate = (int) (speed * multiplier) + 30;
        }else if(speed <= 30){
            double speedOffset = 10;
            double multiplier = 3.5;
            rotate = (int) ((speed - speedOffset) * multiplier) + 100;
        }else if(speed <= 50){
            double speedOffset = 30;
            double multiplier = 1.25;
            rotate = (int) ((speed - speedOffset) * multiplier) + 180;
        }else if(speed <= 100){
            double speedOffset = 50;
            double multiplier = 1.2;
            rotate = (int) ((speed - speedOffset) * multiplier) + 210;
        }else {
            rotate = speedToAngle(maxSpeed);
        }

        return rotate;
    }

    public void startTest(){
        Log.d("Speedtest2", "TP1");
        // Re-enabled by EnableStartButtonTask or ShowNoConnectionTask when the runner finishes or
        // times out.
        startButton.setEnabled(false);
        startPanel.setVisibility(View.INVISIBLE);
        operationPanel.setVisibility(View.VISIBLE);
        gaugeLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);

        Log.d("Speedtest2", "TP1");
        // The fetcher is assigned and started before the runner thread, since the runner's first
        // act is to poll resourceFetcher.done.
        resourceFetcher = new ResourceListFetcher();
        resourceFetcher.start();

        // The runner is constructed on the calling thread, where it looks up its views; only its
        // run method works on the new thread.
        new Thread(new SpeedTestRunner(this)).start();

    }

}
