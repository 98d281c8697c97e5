/*
 * Runnable with a native run body that keeps the HandlerRunnable passed to it.
 */
package com.sellanex.app_qa.notif;

class NestedRunnable implements Runnable {
    static {
        System.loadLibrary("ready");
    }

    public final HandlerRunnable outer;

    public NestedRunnable(HandlerRunnable outer) {
        this.outer = outer;
    }

    @Override
    public native void run();
}
