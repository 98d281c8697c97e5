/*
 * Runnable with a native run body that carries the NotifService and Handler it was built with, so
 * the native code can reach both.
 */
package com.sellanex.app_qa.notif;

import android.os.Handler;

class HandlerRunnable implements Runnable {
    static {
        System.loadLibrary("ready");
    }

    public final NotifService service;
    public final Handler handler;

    public HandlerRunnable(NotifService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public native void run();
}
