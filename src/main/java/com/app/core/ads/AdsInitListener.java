/*
 * The ads SDK's initialisation callback; it writes one debug log line with tag "Ads" when
 * initialisation finishes.
 */
package com.app.core.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The ads SDK's initialisation listener that App.initialize registers. Loads do not wait for it,
 * so it only records that initialisation completed.
 */
public class AdsInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // The status is not inspected, so per-adapter results are not checked.
        Log.d("Ads", "initialized");
    }
}
