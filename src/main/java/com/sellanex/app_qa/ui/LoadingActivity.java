/*
 * Shows a countdown screen while an interstitial loads. onCreate sets secondsRemaining from the ad
 * timeout, starts runCountdown and requests the ad. The load callback sets adLoaded. When the
 * countdown reaches zero, the screen finishes if no ad has loaded; otherwise it shows the ad and
 * finishes on dismissal. Both callbacks run against the shared adLoaded and secondsRemaining
 * fields.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;
import app.ads.AdsLoader;

import com.sellanex.app_qa.R;

public class LoadingActivity extends AppCompatActivity {

    /**
     * The countdown length in seconds. It defaults to 5 and is replaced by the ad timeout when
     * that gives at least one whole second.
     */
    public int secondsRemaining = 5;
    public boolean adLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_screen);

        try {
            // The timeout is in milliseconds and is cut by integer division: 7500 gives 7, while
            // 500 gives 0 and keeps the default. Any exception also keeps the default.
            int value = AdsLoader.getTimeout("resume_inter") / 1000;
            if (value > 0) secondsRemaining = value;
        }
        catch (Exception e) {

        }

        // Starting from 5, the ticks show 5, 4, 3, 2 and 1 one second apart. The check after "1"
        // finds 0, which is not greater than 0, so the runnable runs about 5 seconds after start.
        runCountdown(0, 1000, new Runnable() {
            @Override
            public void run() {
                // adLoaded is read only at the end of the countdown, so an ad that loads early
                // still waits for the countdown to finish.
                if (!adLoaded) {
                    finish();
                }
                else {
                    AdsLoader.showAd("resume_inter", new AdsLoader.AdCallback() {
                        @Override
                        public void onAdFailed() { }
                        @Override
                        public void onAdLoaded() { }
                        @Override
                        public void onAdDismissed() { finish(); }
                    });
                }
            }
        });

        // The load result only sets the flag. Showing the ad is left to the countdown's final
        // runnable.
        AdsLoader.loadAd("resume_inter", false, new AdsLoader.AdCallback() {

            @Override
            public void onAdFailed() {  }
            @Override
            public void onAdLoaded() { adLoaded = true; }
            @Override
            public void onAdDismissed() { finish(); }
        });

    }

    /**
     * This empty override keeps the back button from leaving the loading screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call updates the label and decrements the counter at once. The comparison with
     * stopSeconds happens only after delayMillis, and at that point the method either calls itself
     * again or runs onFinished once.
     */
    public void runCountdown(final int stopSeconds, final int delayMillis, final Runnable onFinished)
    {
        TextView tvTitle = (TextView) findViewById(R.id.tvLoadingText);
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (secondsRemaining > stopSeconds)
                    runCountdown(stopSeconds,delayMillis,onFinished);
                else
                    if (onFinished != null) onFinished.run();
            }
        }, delayMillis);
        // The label shows the value before the decrement, so the first label reads the full count.
        tvTitle.setText("Loading data .. (" + secondsRemaining + " s)");
        secondsRemaining--;
    }


}
