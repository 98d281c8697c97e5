/* Stand-in for the Google Mobile Ads SDK's AdLoader (native ads): holds its context and the built loader. */
package com.google.android.gms.ads;

import android.content.Context;

import c.e.b.a.e.a.cl2;

public class AdLoader {
    public final Context a;
    public final cl2 b;

    public AdLoader(Context a, cl2 b) {
        this.a = a;
        this.b = b;
    }
}
