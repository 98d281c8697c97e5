package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.FaqActivity;

/**
 * Click handler that finishes the FAQ activity it was built with, returning to the screen beneath
 * it in the back stack.
 */
public final class FaqCloseListener implements View.OnClickListener {
    public final FaqActivity activity;

    public FaqCloseListener(FaqActivity faqActivity) {
        this.activity = faqActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
