/*
 * Opens ProxyListActivity from the main screen when the split-tunnel view is tapped. It does so
 * only while the view has a proxyViewListener, which must be a MainActivityProxyListener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;
import com.sellanex.app_qa.ui.MainActivityProxyListener;
import com.sellanex.app_qa.ui.ProxyListActivity;
import com.sellanex.app_qa.ui.SplitTunnelView;

public class SplitTunnelClickListener implements View.OnClickListener {

    public final SplitTunnelView view;

    public SplitTunnelClickListener(SplitTunnelView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The parameter named view is the tapped widget; this.view is the SplitTunnelView that
        // holds the listener.
        SplitTunnelView.ProxyViewListener listener = this.view.proxyViewListener;
        if(listener!=null)
        {
            // Casting to MainActivityProxyListener reaches its activity; any other
            // ProxyViewListener implementation would throw ClassCastException here.
            MainActivity activity = ((MainActivityProxyListener) listener).activity;
            Intent intent = new Intent(activity, ProxyListActivity.class);
            // REORDER_TO_FRONT brings an existing ProxyListActivity forward instead of stacking a
            // new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Its result comes back to MainActivity's onActivityResult with request code 1.
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
