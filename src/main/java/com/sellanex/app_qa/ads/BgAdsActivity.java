/*
 * Activity whose four lifecycle callbacks and two static entry points taking a Service are all
 * native methods from the ready library.
 */
package com.sellanex.app_qa.ads;

import android.app.Service;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BgAdsActivity extends AppCompatActivity {
    public static final int FLAG_NONE = 0;

    public static native void B(Service service);
    public static native void C(Service service);

    static {
        // The native methods can only bind after this library is loaded, so the load runs when the
        // class initializes, before any callback.
        System.loadLibrary("ready");
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);
    @Override
    public native void onResume();
    @Override
    public native void onPause();
    @Override
    public native void onDestroy();
}
