/*
 * Finishes MessagesActivity when the attached view is clicked, which closes that screen; the
 * clicked view itself is not read.
 */
package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.MessagesActivity;

public class CloseMessagesListener implements View.OnClickListener {
    public final MessagesActivity activity;

    public CloseMessagesListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
