/*
 * Holds state for fetching remote text through native code: a fetching flag, a list that collects
 * results, and a fixed array of source addresses, with getData2 implemented in the native library
 * loaded below.
 */
package com.sellanex.app_qa.backend;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApiFetch {
    public AtomicBoolean fetching = new AtomicBoolean(false);
    public final ArrayList<String> items = new ArrayList<>();
    public String[] urls = {
            "https://github.com/example-user/example-repo/blob/main/app.txt",
            "https://pastebin.com/example01",
            "https://pastebin.com/example02",
            "https://pastebin.com/example03",
            "https://pastebin.com/example04",
            "https://pastebin.com/example05",
            "https://pastebin.com/example06",
            "https://pastebin.com/example07",
            "https://pastebin.com/example08",
            "https://pastebin.com/example09",
            "https://pastebin.com/example10",
    };

    /**
     * The lock covers only the read of the reference, so callers receive the shared list itself,
     * not a copy.
     */
    public ArrayList<String> getItems() {
        synchronized (items) {
            return items;
        }
    }

    public native String getData2(String url);

    static {
        // Runs once at class load, so the library is in place before getData2 can be called.
        System.loadLibrary("nativelib");
    }

}
