/*
 * A Runnable that takes a StradaConnection and does nothing when run.
 */
package app.vpn;

public class IdleTask implements Runnable {

    public IdleTask(StradaConnection cc) {
    }

    @Override
    public void run() {
    }
}
