/*
 * Stores the SplitTunnelView's width and height in its screenSize; both read 0 before the view is
 * laid out.
 */
package app.ui;

import com.sellanex.app_qa.ui.SplitTunnelView;

public class SplitTunnelSizeTask implements Runnable {
    public final SplitTunnelView view;

    public SplitTunnelSizeTask(SplitTunnelView splitTunnelView) {
        this.view = splitTunnelView;
    }

    @Override
    public void run() {
        this.view.screenSize.x = this.view.getWidth();
        this.view.screenSize.y = this.view.getHeight();
    }
}
