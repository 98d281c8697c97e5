package app.ui;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdsLoader.AdCallback;

/**
 * Ad callback that runs the given Runnable on the main thread once an ad fails or is dismissed; a
 * loaded ad alone triggers nothing. The zero delay still defers the run to a later turn of the
 * main loop.
 */
public class DelayedRunCallback implements AdCallback {
    public final Runnable runnable;

    @Override
    public void onAdLoaded() {
    }

    public DelayedRunCallback(DialogHolder dialogHolder, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAdFailed() {
        new Handler(Looper.getMainLooper()).postDelayed(this.runnable, 0L);
    }

    @Override
    public void onAdDismissed() {
        new Handler(Looper.getMainLooper()).postDelayed(this.runnable, 0L);
    }
}
