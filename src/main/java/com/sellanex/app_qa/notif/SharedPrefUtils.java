/*
 * Four static native helpers keyed by a string, each taking a Context: store an Object, read one
 * back with a fallback default, test for a key, and remove a key.
 */
package com.sellanex.app_qa.notif;

import android.content.Context;

public class SharedPrefUtils {

    static {
        System.loadLibrary("ready");
    }

    public static native void saveToPrefs(Context context, String key, Object value);

    public static native Object getFromPrefs(Context context, String key, Object defaultValue);

    public native static boolean hasKey(Context context, String key);

    public static native void removeFromPrefs(Context context, String key);
}
