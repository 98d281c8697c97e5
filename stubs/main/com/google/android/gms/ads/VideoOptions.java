/* Stand-in for the Google Mobile Ads SDK's VideoOptions and their Builder. */
package com.google.android.gms.ads;

public class VideoOptions {
    public VideoOptions(Builder builder, Object unused) {
    }

    public static class Builder {
        public boolean startMuted;
    }
}
