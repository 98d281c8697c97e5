package app.ui;

import com.sellanex.app_qa.ui.InviteActivity;

/**
 * Runnable built from the invite screen; running it performs no action.
 */
public class InviteRunnable implements Runnable {
    public InviteRunnable(InviteActivity inviteActivity) {
    }

    @Override
    public void run() {
    }
}
