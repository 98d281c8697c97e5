package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.FeedbackActivity;

/**
 * Click handler that finishes the feedback activity it was given, closing the screen without
 * sending anything.
 */
public final class FeedbackCloseListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
