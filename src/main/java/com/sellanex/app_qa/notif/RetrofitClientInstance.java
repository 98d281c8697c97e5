/*
 * Supplies the Retrofit client through a native static factory from the ready library.
 */
package com.sellanex.app_qa.notif;

import retrofit2.Retrofit;

public class RetrofitClientInstance {

    static {
        System.loadLibrary("ready");
    }

    private static final String BASE_URL = "";

    public static native Retrofit getRetrofitInstance();
}
