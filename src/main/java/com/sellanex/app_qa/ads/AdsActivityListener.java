/*
 * Implements the three AdsManager listener callbacks in native code from the ready library,
 * keeping the BgAdsActivity it was built with for that code to use.
 */
package com.sellanex.app_qa.ads;

public class AdsActivityListener implements AdsManager.Listener {
    public final BgAdsActivity activity;

    static {
        System.loadLibrary("ready");
    }

    public AdsActivityListener(BgAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void a();

    @Override
    public native void b();

    @Override
    public native void c();
}
