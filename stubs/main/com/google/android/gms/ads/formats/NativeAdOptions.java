/* Stand-in for the Google Mobile Ads SDK's NativeAdOptions and their Builder. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
