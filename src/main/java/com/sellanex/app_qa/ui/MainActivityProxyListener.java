/*
 * Keeps a final reference to its MainActivity and implements SplitTunnelView.ProxyViewListener,
 * adding no methods of its own.
 */
package com.sellanex.app_qa.ui;

/**
 * The split-tunnel view's listener on the main screen; SplitTunnelClickListener opens the app list
 * from its activity.
 */
public class MainActivityProxyListener implements SplitTunnelView.ProxyViewListener {
    public final MainActivity activity;

    public MainActivityProxyListener(MainActivity activity) {
        this.activity = activity;
    }
}
