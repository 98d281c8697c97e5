/*
 * Runs the launch screen. It reads the saved privacy choice and checks for an active VPN, then
 * either shows a VPN conflict dialog or starts the splash animation alongside a background
 * configuration fetch. Accepting the policy calls startCloseHandler, which waits up to ten seconds
 * for the "splash_inter" interstitial and then tries to show it; onAdDismissed runs after the ad
 * closes, or at once when none is shown. onAdDismissed then picks between the main screen, an
 * update dialog and a network error dialog, using the remote "forceUpdateVersion" value,
 * App.connection and App.ready. splashAnimationDone is shared state: the animation listener sets
 * it, and the two wait methods poll it once a second.
 */
package com.sellanex.app_qa.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.airbnb.lottie.LottieAnimationView;
import app.RemoteConfig;
import app.ads.AdsLoader;
import app.ui.SplashStartTask;
import app.ui.ThemedActivity;
import app.ui.UpdateDialogRunnable;
import app.ui.VpnConflictDialogTask;
import util.AppUtils;
import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

public class SplashActivity extends ThemedActivity implements AdsLoader.AdCallback {

    public static final int DEFAULT_CODE = 0;
    /**
     * Mirrors the saved "privacy_accepted" preference and decides whether updatePrivacyLayout
     * shows the privacy panel or the ad banner.
     */
    public boolean privacyAccepted = false;
    /**
     * Set false when the animation starts and true by its end listener; updatePrivacyLayout and
     * waitForSplashAnimation poll it.
     */
    public boolean splashAnimationDone = false;
    /**
     * Counts one-second waits for the splash interstitial in startCloseHandler; it is never reset,
     * so the ten-wait cap covers the whole life of this activity.
     */
    public int attemptCount = 0;

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdDismissed() {
        Log.d("Splash", "adsClosed " + ((App)getApplication()).ready);
        // The ad callback can arrive after the activity is gone; returning here keeps it from
        // opening screens or dialogs from a destroyed activity.
        if (isDestroyed()) return;
        if (!AppUtils.isBlocked())
        {
            // Stays false when the remote value is empty or cannot be parsed, so those cases take
            // the same branch as no forced update.
            boolean forceUpdareApp = false;
            try {
                int versionCode = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
                String forceUpdateVersion = RemoteConfig.getValue("forceUpdateVersion");
                // Example: versionCode 12 with "10" gives 12 > 10, so the flag is set; with "15"
                // it stays false. A non-numeric value throws NumberFormatException, which the
                // second catch swallows, leaving the flag false.
                if (!forceUpdateVersion.equals("") && versionCode > Integer.parseInt(forceUpdateVersion)) {
                    forceUpdareApp = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            catch (Exception ex)
            {

            }

            // This branch runs when the flag is false or App.connection is null; only a true flag
            // with a connection present reaches the main screen below. App.ready then picks
            // between UpdateDialogRunnable and the network error dialog.
            if ((forceUpdareApp == false) || (((App)getApplication()).connection == null))
            {
                if (((App)getApplication()).ready == true)
                {
                    runOnUiThread(new UpdateDialogRunnable(SplashActivity.this));
                }
                else
                {
                    showNetworkErrorDialog();
                }
            }
            else
            {
                AppUtils.openActivity(SplashActivity.this, MainActivity.class);
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onAdFailed() {

    }

    public void playSplashAnimation()
    {
        // The config fetch starts on its own thread before the animation, so the two run side by
        // side.
        fetchConfig();
        splashAnimationDone = false;
        LottieAnimationView animationView = findViewById(R.id.splash_anim);
        animationView.setAnimation(R.raw.splash);
        animationView.playAnimation();
        // Each call adds one more end listener to the same view; each one only sets the flag.
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                splashAnimationDone = true;
            }
        };
        animationView.addAnimatorListener(listener);
    }
    public void startCloseHandler()
    {
        Log.d("Splash", "startCloseHandler");
        Log.d("TimeCheck", "StartCloseHandler");
        Log.d("Splash", "startCloseHandler 1");
        // Waits only while the splash interstitial is enabled, has a non-empty unit id, is not yet
        // loaded, and fewer than ten waits have been used. Example: an ad that never loads causes
        // ten retries one second apart, about ten seconds, before the else branch tries to show it
        // anyway.
        if (AdsLoader.isEnabled("splash_inter") && !AdsLoader.getAdUnitId("splash_inter").equals("") && !(AdsLoader.loadedAds.containsKey("splash_inter") && AdsLoader.loadedAds.get("splash_inter").isLoaded()) && attemptCount < 10)
        {
            attemptCount++;
            Log.d("Splash", "attempt " + attemptCount);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Re-enters this method so all four conditions are checked again after each
                    // second.
                    startCloseHandler();

                }
            }, 1000);
        }
        else
        {
            Log.d("Splash", "startCloseHandler 2");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // When showAd returns false, onAdDismissed is called directly, so the launch
                    // flow continues without any ad callback.
                    if(AdsLoader.showAd("splash_inter", SplashActivity.this) == false) {
                        onAdDismissed();
                    }
                }
            }, 50);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The privacy panel and the ad banner both start hidden; updatePrivacyLayout later shows
        // one of them once the animation has ended.
        LinearLayout privacyLayout = findViewById(R.id.privacyAcceptLayout);
        LinearLayout adBanner = findViewById(R.id.adBannerContainerSplash);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read here; accepting later saves the preference and sets this field.
        privacyAccepted = prefs.getBoolean("privacy_accepted",false);
        adBanner.setVisibility(View.INVISIBLE);
        privacyLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.buttonPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the policy text; privacyAccepted is unchanged.
                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.buttonAcceptPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts once: a second tap must not start a second close flow.
                if (!AppUtils.isBlocked() && !privacyAccepted)
                {
                    // The field is set in memory at once, while apply() writes the preference in
                    // the background.
                    privacyAccepted = true;
                    prefs.edit().putBoolean("privacy_accepted",true).apply();
                    startCloseHandler();
                }
            }
        });
        // When a VPN is counted as active, neither the animation nor the config fetch in
        // playSplashAnimation is started from here.
        if (isVpnActive())
        {
            runOnUiThread(new VpnConflictDialogTask(SplashActivity.this));
        }
        else {
            playSplashAnimation();
        }
    }

    public boolean isVpnActive() {
        // Scans every network the system reports, not only the default one, so a VPN on any of
        // them sets the result.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean result = false;
        Network[] networks = connectivityManager.getAllNetworks();
        NetworkCapabilities caps;
        for (int i = 0; i < networks.length; i++) {
            caps = connectivityManager.getNetworkCapabilities(networks[i]);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                result = true;
            }
        }

        if (result) {
            // not counted while the "activated" preference is "1"
            return !AppUtils.getPref(this.getApplicationContext(),"activated").equals("1");
        }
        else {
            return false;
        }
    }

    public final void updatePrivacyLayout() {
        // Check if animation is done
        if (!splashAnimationDone) {
            // Retry after delay if it's not yet complete
            Handler handler = new Handler(Looper.getMainLooper());
            // Re-posts itself every second with no limit on tries, so it keeps polling until the
            // animation ends.
            handler.postDelayed(this::updatePrivacyLayout, 1000);
        } else {
            // Animation is complete, run the UI update on the main thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Find layouts by their IDs
                    LinearLayout privacyLayout = findViewById(R.id.privacyAcceptLayout);
                    LinearLayout adBanner = findViewById(R.id.adBannerContainerSplash);

                    // Show or hide the layouts based on the privacyAccepted flag
                    if (!privacyAccepted) {
                        adBanner.setVisibility(View.INVISIBLE);
                        privacyLayout.setVisibility(View.VISIBLE);
                    } else {
                        adBanner.setVisibility(View.VISIBLE);
                        privacyLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public final void waitForSplashAnimation() {
        // Check if animation is done
        if (!splashAnimationDone) {
            // Retry after delay if it's not yet complete
            Handler handler = new Handler(Looper.getMainLooper());
            // Same one-second polling as updatePrivacyLayout, then hands over to
            // startCloseHandler.
            handler.postDelayed(this::waitForSplashAnimation, 1000);
        } else {
            // Animation is complete, continue on the main thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCloseHandler();
                }
            });
        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }
    public void showNetworkErrorDialog()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Theme_Black_NoTitleBar makes the dialog fill the screen, and the
                // semi-transparent black background turns it into a dimmed overlay.
                final Dialog dialog = new Dialog(SplashActivity.this,
                        android.R.style.Theme_Black_NoTitleBar);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                dialog.setContentView(R.layout.layout_warning_vpn_dialog);
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText("There is a NETWORK PROBLEM. Please check if your INTERNET is working properly and press Retry.");
                // Close dismisses the dialog and ends the splash without retrying.
                dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Retry only re-checks the VPN state: while a VPN is still counted, it
                        // shows this dialog again; otherwise it restarts the whole splash by
                        // launching a fresh SplashActivity.
                        if (isVpnActive()) {
                            showNetworkErrorDialog();
                        }
                        else
                        {
                            dialog.dismiss();
                            finish();
                            startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                        }
                    }
                });
                // Not cancelable, so the back key cannot dismiss it; the two buttons are the only
                // way out.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }
    public void fetchConfig()
    {
        // SplashStartTask receives this activity and runs on a new background thread.
        Thread thread = new Thread(new SplashStartTask(this));
        thread.start();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
