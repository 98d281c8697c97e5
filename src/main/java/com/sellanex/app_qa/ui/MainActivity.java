/*
 * Runs the main VPN screen: a Lottie connect button, a navigation drawer, the selected-country
 * row, a split-tunnel panel and traffic counters, all driven by the shared connection object held
 * by App. This activity registers itself as that connection's listener in onCreate and removes
 * itself in onDestroy. onStateChanged turns VPN states into the screen's own ConnectionState
 * values through setConnectionState and ConnectionStateUpdater. The connect button's animation-end
 * listener then moves Connect to Connecting and Disconnecting to Disconnected. The static instance
 * is set only between onResume and onPause, and the country label written by setCountry is what
 * connect later reads to pick a server.
 */
package com.sellanex.app_qa.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import util.AppUtils;
import app.RemoteConfig;

import app.ads.AdsLoader;
import app.connection.ConnectionListener;
import app.location.ServerInfo;
import app.location.TrafficValue;
import app.ui.MainConnectionCallback;
import app.ui.ConnectionStateUpdater;
import app.ui.DisconnectDialog;
import app.ui.EmptyFragment;
import app.ui.ExitClickListener;
import app.ui.MainActionListener;
import app.ui.ModeSelectListener;
import app.ui.OpenRepairListener;
import app.ui.OpenServersListener;
import app.ui.RatingDialog;
import app.ui.ResetModeListener;
import app.ui.ResumableActivity;
import app.ui.ServersButtonListener;
import app.ui.ShowConnectedRunnable;
import app.ui.ShowSummaryRunnable;
import app.vpn.VpnController;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.pushy.sdk.Pushy;

public class MainActivity extends ResumableActivity implements NavigationView.OnNavigationItemSelectedListener, ConnectionListener {
    public static MainActivity instance = null;
    public int selectedIndex = 1;
    public DisconnectDialog disconnectDialog;
    public RatingDialog ratingDialog;
    /**
     * Screen-side state, separate from VpnController.ConnectionState. It starts null, so the first
     * onResume is not blocked by its Connect check, and a null state never matches any of the
     * equality checks below.
     */
    public ConnectionState connectionState;
    /**
     * Request codes matched in onActivityResult: 1 refreshes the split-tunnel app list, 2
     * recreates the screen, and 3 may restart the connection.
     */
    private static final int REQUEST_CODE_SUBSCREEN = 1;
    private static final int REQUEST_CODE_SPLIT_TUNNEL = 2;
    private static final int REQUEST_CODE_BYPASS_SERVER = 3;

    public SplitTunnelView splitTunnelView;
    /**
     * Top of the splitTunnelTop guideline in pixels, measured after the first layout pass; it
     * stays 0 until then.
     */
    public float splitTunnelTopY = 0f;
    /**
     * Lottie raw resource currently loaded into the connect button; 0 means none yet, so the first
     * updateConnectButton call with a real resource loads it.
     */
    public int animationRes = 0;
    /**
     * Percentage shown in tvProgress; animateProgress raises it by one per step, and a
     * bypass-server result resets it to 0.
     */
    public int progressValue = 0;
    /**
     * Holds the country text last passed to setCountry.
     */
    public String countryName = "auto";

    public Timer timer = new Timer();
    /**
     * Cleared each time the VPN reports CONNECTED, before the summary runnable is posted.
     */
    public boolean adShown = false;

    public MainActivity() {
        new ArrayList<>();
        // Looks up the fragment host's class loader; the results are not kept
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.K();
        FragmentHostCallback host = fragmentManager.mHost;
        if (host != null) {
            host.mContext.getClassLoader();
        }
        new ArrayList<>();
    }

    /**
     * Back first closes an open start drawer; only when no drawer is open does it fall through to
     * the dispatcher's default back handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        View drawerView = drawer.findDrawerWithGravity(Gravity.START);
        if (drawerView != null && drawer.isDrawerOpen(drawerView)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with the chosen dark or light main style.
        AppUtils.applyTheme(this, R.style.AppThemeDark_Main,
                R.style.AppThemeLight_Main);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Rating prompt, checked 2 s after creation. If the stored "connectedCount" has reached
        // the remote "ratingDialogInterval", the dialog is shown and the count is reset to 0. For
        // example, with an interval of "3" and a count of 3, the dialog shows and the count
        // becomes 0. A screen finished or destroyed by then shows nothing and keeps the count.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                int connectedCount = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("connectedCount", 0);
                String interval = RemoteConfig.getValue("ratingDialogInterval");
                // Fallback used when the remote value is missing or not an integer. For example,
                // "abc" keeps 2, so a stored count of 2 or more triggers the prompt.
                int maxConnectedCount = 2;
                try {
                    maxConnectedCount = Integer.parseInt(interval);
                }
                catch (Exception e)
                {

                }

                if (connectedCount >= maxConnectedCount) {
                    MainActivity.this.showRatingDialog();
                    // Resetting connected count
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putInt("connectedCount", 0).apply();
                }
            }
        }, 2000);

        // Setup pushy
        Pushy.listen(this);

        disconnectDialog = new DisconnectDialog(this, false);
        // Without a connection object the splash screen is opened and all view wiring below is
        // skipped; the onResume that follows then finishes this activity.
        if (((App) getApplication()).connection == null) {
            AppUtils.openActivity(this, SplashActivity.class);
            return;
        }
        ((App) getApplication()).connection.listener = this;
        TextView tvCountry = (TextView) findViewById(R.id.tvCountry);
        NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        TextView tvAppVersion = (TextView) mNavigationView.getHeaderView(0).findViewById(R.id.tvAppVersion);
        try {
            // getPackageInfo can throw NameNotFoundException; if it does, the rest of this block
            // is skipped as well, leaving the icon tint and the logout and theme-switch listeners
            // unset.
            tvAppVersion.setText("Version " + getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            mNavigationView.setItemIconTintList(null);
            mNavigationView.findViewById(R.id.buttonLogout).setOnClickListener(new ExitClickListener(this));
            ((ImageView) mNavigationView.getHeaderView(0).findViewById(R.id.buttonThemeSwitch)).setOnClickListener(new MainActionListener(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // The menu icon toggles the drawer. Both paths throw IllegalArgumentException when the
        // layout has no drawer view at gravity START.
        findViewById(R.id.imgActionBarMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawerView != null) {
                    if (drawerLayout.isDrawerVisible(drawerView)) {
                        drawerLayout.closeDrawer(Gravity.START);
                        return;
                    }
                    View drawerView2 = drawerLayout.findDrawerWithGravity(Gravity.START);
                    if (drawerView2 != null) {
                        drawerLayout.openDrawer(drawerView2, true);
                        return;
                    }
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
                }
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
            }
        });
        findViewById(R.id.imgActionMessages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openActivity(MainActivity.this, MessagesActivity.class);
            }
        });
        findViewById(R.id.imgActionBarFlag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btnThemeChanger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.toggleTheme(MainActivity.this);
            }
        });
        ImageView imgActionBarWhatsapp = findViewById(R.id.imgActionBarWhatsapp);
        // The shortcut shows only when the remote flag is exactly "true". INVISIBLE keeps its
        // space in the action bar.
        imgActionBarWhatsapp.setVisibility(RemoteConfig.getValue("whatsapp_enabled").equals("true") ? View.VISIBLE : View.INVISIBLE);
        imgActionBarWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefills the chat with the text from AppUtils.getDeviceInfo, the Android release
                // and an empty "Message: " line for the user to complete.
                AppUtils.openWhatsApp(MainActivity.this, RemoteConfig.getValue("whatsapp_number"), AppUtils.getDeviceInfo() + "\nAndroid " + Build.VERSION.RELEASE + "\n\n" + "Message: ");
            }
        });

        LottieAnimationView buttonConnect = findViewById(R.id.buttonConnect);
        buttonConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Disconnected state starts a connection. Every other state, including a
                // null state, opens the disconnect dialog.
                if (MainActivity.this.connectionState == ConnectionState.Disconnected) {
                    String adUnitId = "connect_local_inter";
                    // If the interstitial is shown, connecting is left to MainConnectionCallback;
                    // if not, connect runs at once. Either way, the same ad unit is then loaded
                    // again for the next tap.
                    boolean shown = AdsLoader.showAd(adUnitId, new MainConnectionCallback(MainActivity.this));
                    if (!shown)
                    {
                        MainActivity.this.connect();
                    }
                    AdsLoader.loadAd(adUnitId, false, null);
                } else {
                    MainActivity.this.disconnectDialog.present();
                }
            }
        });

        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Only these two states change here. The move to Connecting is animated; the move
                // to Disconnected is not.
                if (MainActivity.this.connectionState == ConnectionState.Connect)
                    MainActivity.setConnectionState(MainActivity.this, ConnectionState.Connecting, true);
                if (MainActivity.this.connectionState == ConnectionState.Disconnecting) {
                    MainActivity.setConnectionState(MainActivity.this, ConnectionState.Disconnected, false);
                }
            }
        };
        buttonConnect.addAnimatorListener(animatorListenerAdapter);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);

        EmptyFragment emptyFragment = new EmptyFragment();

        splitTunnelView = (SplitTunnelView) findViewById(R.id.splitTunnelView);
        // The panel starts with the connection's current exception packages; a
        // REQUEST_CODE_SUBSCREEN result refreshes it later.
        splitTunnelView.setExcludedApps(((App) getApplication()).connection.getExceptionPackages());
        (findViewById(R.id.countrySlideBox)).setOnClickListener(new ServersButtonListener(this));

        ((ConstraintLayout) findViewById(R.id.content_main_layout)).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the layout so it runs after measurement, when getTop holds a real
                // position instead of 0.
                Guideline guideline = (Guideline) findViewById(R.id.splitTunnelTop);
                guideline.getLocationOnScreen(new int[2]);
                // getTop is measured relative to the guideline's parent layout, not the screen.
                splitTunnelTopY = guideline.getTop();
                splitTunnelView.setDefaultLocation(splitTunnelTopY);
            }
        });

        splitTunnelView.setProxyViewListener(new MainActivityProxyListener(this));

        selectedIndex = 1;

        findViewById(R.id.buttonServers).setOnClickListener(new OpenServersListener(this));
        findViewById(R.id.buttonBrowser).setOnClickListener(new ResetModeListener(this));
        findViewById(R.id.buttonSpeedtest).setOnClickListener(new ModeSelectListener(this));
        findViewById(R.id.buttonRepair).setOnClickListener(new OpenRepairListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // instance is published before the connection check and stays set until onPause or
        // onDestroy clears it.
        instance = this;
        // Unlike onCreate, this path also finishes the activity, so a screen created without a
        // connection closes right after opening the splash.
        if (((App) getApplication()).connection == null) {
            AppUtils.openActivity(this, SplashActivity.class);
            Log.d("Main", "Exiting...");
            finish();
            return;
        }
        // Skipped while the screen is in Connect, so resuming during the one-shot connect
        // animation does not overwrite it. Otherwise the VPN state maps without animation:
        // CONNECTED to FullyConnected, CONNECTING to Connecting, DISCONNECTING to Disconnecting,
        // and anything else to Disconnected.
        if (this.connectionState != ConnectionState.Connect) {
            runOnUiThread(((App) getApplication()).connection.state == VpnController.ConnectionState.CONNECTED ? new ConnectionStateUpdater(this, ConnectionState.FullyConnected, false) : ((App) getApplication()).connection.state == VpnController.ConnectionState.CONNECTING ? new ConnectionStateUpdater(this, ConnectionState.Connecting, false) : ((App) getApplication()).connection.state == VpnController.ConnectionState.DISCONNECTING ? new ConnectionStateUpdater(this, ConnectionState.Disconnecting, false) : new ConnectionStateUpdater(this, ConnectionState.Disconnected, false));
        }
        // A saved "countryIsoCode" that matches a known server wins: its name and flag are shown,
        // and the method ends here.
        ServerInfo storedServer = AppUtils.findServerByCode(AppUtils.getPref(getApplicationContext(), "countryIsoCode"));
        if (storedServer != null) {
            setCountry(storedServer.name, AppUtils.getFlagResource(this, storedServer.code));
            return;
        }
        ((App) getApplication()).selectedCountry = "Auto";
        String country = ((App) getApplication()).selectedCountry;
        int flag;
        if (country.toLowerCase().equals("auto")) {
            flag = R.drawable.auto_connect_light;
        } else {
            ServerInfo serverByName = AppUtils.findServerByName(country);
            flag = AppUtils.getDrawableId(this, serverByName != null ? new StringBuilder("flag_").append(serverByName.code.toLowerCase()).toString() : "flag_us");
        }
        setCountry(((App) getApplication()).selectedCountry, flag);
    }

    /**
     * Keeps at most one rating dialog: any earlier one is dismissed and dropped before a new one
     * is built and shown.
     */
    public void showRatingDialog() {
        if (ratingDialog != null) {
            this.ratingDialog.dismiss();
            this.ratingDialog = null;
        }
        this.ratingDialog = new RatingDialog(this);
        this.ratingDialog.dialog.show();
    }

    /**
     * Runs on the UI thread, where tvCountry is read. The server is looked up by the label text,
     * so "Auto" or any name without a matching server sends countryCode "auto". The Connect state
     * is set before connection.connect(true) is called.
     */
    public void connect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.setConnectionState(MainActivity.this, ConnectionState.Connect, true);
                ServerInfo serverByName = AppUtils.findServerByName(((TextView) MainActivity.this.findViewById(R.id.tvCountry)).getText().toString());
                if (serverByName != null) {
                    ((App) MainActivity.this.getApplication()).connection.countryCode = serverByName.code;
                } else {
                    ((App) MainActivity.this.getApplication()).connection.countryCode = "auto";
                }
                ((App) MainActivity.this.getApplication()).connection.connect(true);
            }
        });
    }

    /**
     * On each run, posts to the UI thread and rewrites the elapsed-time label from
     * connection.connectedSince, plus the download and upload counters while the VPN is CONNECTED.
     */
    public class ConnectionTimerTask extends TimerTask {
        public ConnectionTimerTask() { }

        @Override
        public void run() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Whole seconds since connectedSince. For example, 3725 s shows as
                    // "01 : 02 : 05". Hours do not wrap, so 100 h shows as "100".
                    long elapsedSeconds = (System.currentTimeMillis() - ((App) MainActivity.this.getApplication()).connection.connectedSince) / 1000;
                    int nSeconds = (int) (elapsedSeconds % 60);
                    int mMinutes = (int) ((elapsedSeconds / 60) % 60);
                    ((TextView) MainActivity.this.findViewById(R.id.tvConnectionState)).setText(new StringBuilder(String.format("%02d", Integer.valueOf((int) (elapsedSeconds / 3600)))).append(" : ").append(String.format("%02d", Integer.valueOf(mMinutes))).append(" : ").append(String.format("%02d", Integer.valueOf(nSeconds))).toString());
                    // Traffic is skipped unless the state is CONNECTED, and it is written only if
                    // all four views exist. getLastRxBytes and getLastTxBytes are each split into
                    // a value and a unit by AppUtils.formatTraffic.
                    if (((App) MainActivity.this.getApplication()).connection.state == VpnController.ConnectionState.CONNECTED) {
                        TextView tvDownload = (TextView) MainActivity.this.findViewById(R.id.tvDownload);
                        TextView tvDownloadUnit = (TextView) MainActivity.this.findViewById(R.id.tvDownloadUnit);
                        TextView tvUpload = (TextView) MainActivity.this.findViewById(R.id.tvUpload);
                        TextView tvUploadUnit = (TextView) MainActivity.this.findViewById(R.id.tvUploadUnit);
                        TrafficValue downloadTrafficValue = AppUtils.formatTraffic(((App) MainActivity.this.getApplication()).connection.protocol.getLastRxBytes());
                        TrafficValue uploadTrafficValue = AppUtils.formatTraffic(((App) MainActivity.this.getApplication()).connection.protocol.getLastTxBytes());
                        if (!(tvDownload == null || tvDownloadUnit == null || tvUpload == null || tvUploadUnit == null)) {
                            tvDownload.setText(downloadTrafficValue.value);
                            tvDownloadUnit.setText(downloadTrafficValue.unit);
                            tvUpload.setText(uploadTrafficValue.value);
                            tvUploadUnit.setText(uploadTrafficValue.unit);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStateChanged(final VpnController.ConnectionState vpnState) {
        // The mapping is posted to the UI thread so it can touch views whichever thread reports
        // the state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vpnState == VpnController.ConnectionState.CONNECTING) {
                    MainActivity.setConnectionState(MainActivity.this, ConnectionState.Connecting, true);
                } else if (vpnState == VpnController.ConnectionState.CONNECTED) {
                    // CONNECTED maps to VpnConnected here, not to FullyConnected, and clears
                    // adShown.
                    MainActivity.setConnectionState(MainActivity.this, ConnectionState.VpnConnected, true);
                    MainActivity.this.adShown = false;

                    // Defaults to 8000 ms and is replaced by the remote "connect_ads_delay" when
                    // that parses as an integer. For example, "5000" posts ShowSummaryRunnable
                    // after 5 s.
                    int delay = 8000;
                    try {
                        delay = Integer.parseInt(RemoteConfig.getValue("connect_ads_delay"));
                    }
                    catch (Exception e)
                    {

                    }


                    // ShowConnectedRunnable, posted next, is timed from the "summary_inter" ad
                    // timeout and not from this delay, so the two run independently.
                    new Handler(Looper.getMainLooper()).postDelayed(new ShowSummaryRunnable(MainActivity.this), delay);

                    // Show connected after showing summary interstitial
                    new Handler(Looper.getMainLooper()).postDelayed(new ShowConnectedRunnable(MainActivity.this), AdsLoader.getTimeout("summary_inter"));
                } else {
                    if (
                            (vpnState == VpnController.ConnectionState.DISCONNECTED ||
                                    vpnState == VpnController.ConnectionState.DISCONNECTING)) {
                        // Disconnect reports depend on the current screen state. Connect,
                        // Connecting and VpnConnected drop straight to Disconnected.
                        // FullyConnected goes to Disconnecting, which the button's animation-end
                        // listener later turns into Disconnected. Any other state, such as
                        // Disconnecting or Disconnected, stays unchanged.
                        ConnectionState state = MainActivity.this.connectionState;

                        if (state == ConnectionState.Connecting ||
                                state == ConnectionState.Connect ||
                                state == ConnectionState.VpnConnected) {
                            MainActivity.setConnectionState(MainActivity.this, ConnectionState.Disconnected, false);
                        } else if (state == ConnectionState.FullyConnected) {
                            MainActivity.setConnectionState(MainActivity.this, ConnectionState.Disconnecting, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Traffic and speed callbacks are ignored; ConnectionTimerTask reads the counters from the
     * protocol instead.
     */
    @Override
    public void onStatsUpdate(float bytesReceived, float bytesTransmitted) {
    }

    @Override
    public void onSpeedUpdate(float downloadSpeedBps, float uploadSpeedBps) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Recreating the screen reruns onCreate, which rebuilds the split-tunnel panel from the
        // connection's exception packages.
        if (requestCode == REQUEST_CODE_SPLIT_TUNNEL) {
            MainActivity.this.recreate();
        } else if (requestCode == REQUEST_CODE_SUBSCREEN) {
            splitTunnelView.refreshApps(((App) getApplication()).connection.getExceptionPackages());
        } else if (requestCode == REQUEST_CODE_BYPASS_SERVER
                && this.connectionState != ConnectionState.Disconnected) {
            // This branch runs only while not Disconnected, and a null state counts as not
            // Disconnected. Progress is reset, and the connection restarts only when the result
            // carries "changed" set to true; a missing intent or extra leaves it running.
            this.progressValue = 0;
            if (data != null && data.getBooleanExtra("changed", false)) {
                ((App) getApplication()).connection.restart();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        instance = null;
        // The connection outlives this screen and must not keep calling it.
        if (((App) getApplication()).connection != null && ((App) getApplication()).connection.listener == this)
            ((App) getApplication()).connection.listener = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        instance = null;
        super.onPause();
    }

    /**
     * Each call shows tvProgress, adds 1 to progressValue and schedules a check after delay ms
     * that either recurses or runs callback. For example, from 0 with target 3 the label shows 1%,
     * 2%, 3%, and callback runs one delay after 3% appears. The increment comes before any check,
     * so 0 with target 0 still shows 1% before callback runs.
     */
    public void animateProgress(final int target, final int delay, final Runnable callback) {
        TextView textView = findViewById(R.id.tvProgress);

        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target > progressValue) {
                    animateProgress(target, delay, callback);
                } else {
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        }, delay);
        // The increment follows the post, but the posted check runs only after delay (even 0 waits
        // for the next message), so it always sees the new value.
        progressValue++;
        textView.setText(progressValue + "%");


    }

    /**
     * The label written here is what connect matches against server names. The name passed must
     * therefore be a server name, or a value such as "Auto" that maps to countryCode "auto". The
     * same flag resource goes to both the action-bar flag and the country-row flag.
     */
    public void setCountry(final String countryName, final int flag) {
        Log.d("ServersList", countryName + " " + flag);

        this.countryName = countryName;

        TextView tvCountry = findViewById(R.id.tvCountry);

        tvCountry.setText(countryName);

        ImageView imageFlag = (ImageView) findViewById(R.id.imgActionBarFlag);
        imageFlag.setImageResource(flag);

        ImageView imageCountryFlag = (ImageView) findViewById(R.id.imageCountryFlag);
        imageCountryFlag.setImageResource(flag);
    }

    /**
     * The animation is reloaded only when the resource changes, so repeated calls with the same
     * one do not restart it. A looping animation repeats forever. When not playing, the animation
     * stops on its last frame if fullyConnected and on its first frame otherwise.
     */
    public static void updateConnectButton(MainActivity mainActivity, int animationRes, boolean play, boolean looping, boolean fullyConnected) {
        LottieAnimationView buttonConnect = (LottieAnimationView) mainActivity.findViewById(R.id.buttonConnect);
        // The repeat count is set only together with a new resource, so a later call with the same
        // resource and a different looping flag keeps the old repeat count.
        if (animationRes != mainActivity.animationRes) {
            buttonConnect.setAnimation(animationRes);
            buttonConnect.setRepeatCount(looping ? ValueAnimator.INFINITE : 0);
            mainActivity.animationRes = animationRes;
        }
        if (play) {
            // A running animation is not restarted, so repeated play calls do not jump back to
            // frame 0.
            if (!buttonConnect.isAnimating()) {
                buttonConnect.playAnimation();
            }
        } else {
            buttonConnect.cancelAnimation();
            buttonConnect.setProgress(fullyConnected ? 1.0f : 0.0f);
        }
    }

    /**
     * Screen-side phases, set through setConnectionState. Connect lasts until the connect button's
     * animation ends and then becomes Connecting. A CONNECTED report maps to VpnConnected, while
     * resuming with a CONNECTED VPN maps to FullyConnected.
     */
    public enum ConnectionState {
        Connect,
        Connecting,
        VpnConnected,
        FullyConnecting,
        FullyConnected,
        Disconnect,
        Disconnecting,
        Disconnected,
        NoInternet;
    }

    public static void setConnectionState(MainActivity mainActivity, ConnectionState state, boolean animate) {
        // runOnUiThread runs the updater at once when already on the UI thread and posts it
        // otherwise, so callers on any thread may use this.
        mainActivity.runOnUiThread(new ConnectionStateUpdater(mainActivity, state, animate));
    }

    public static void toggleTheme(MainActivity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        // "lightTheme" defaults to false, so the first toggle switches to light. The matching
        // "theme" string ("light" or "dark") is written alongside it.
        boolean isLight = !sharedPref.getBoolean("lightTheme", false);
        sharedPref.edit().putBoolean("lightTheme", isLight).putString("theme", isLight ? "light" : "dark").apply();
        AppUtils.applyTheme(activity, R.style.AppThemeDark, R.style.AppThemeLight);
        activity.getTheme().applyStyle(isLight ? R.style.AppThemeLight : R.style.AppThemeDark, true);
        // recreate rebuilds the screen, and its onCreate applies the main dark or light style
        // again from the saved preference.
        activity.recreate();
    }
}
