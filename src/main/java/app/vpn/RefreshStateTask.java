/*
 * A Runnable whose constructor ignores its VpnManager and whose run does nothing, so posting it
 * has no effect.
 */
package app.vpn;

/**
 * Runs on the main thread after each session event. The session reports its states to the
 * manager's listener itself, so there is nothing left to refresh here; the manager is not kept.
 */
public class RefreshStateTask implements Runnable {

    public RefreshStateTask(VpnManager manager) {
    }

    @Override
    public void run() {
    }
}
