package com.app.core.ads;

import android.util.Log;

/**
 * The ads SDK's initialisation listener that App.initialize registers. Loads do not wait for it,
 * so it only records that initialisation completed.
 */
public class AdsInitListener implements c.e.b.a.a.x.c_2 {

    @Override
    public void a(c.e.b.a.a.x.b_2 status) {
        Log.d("Ads", "initialized");
    }
}
