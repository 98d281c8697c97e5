package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.FaqActivity;
import com.sellanex.app_qa.ui.FeedbackActivity;

/**
 * Click handler that opens the feedback screen through AppUtils.openActivity. The FAQ activity
 * serves as the launching context and is not finished.
 */
public final class FaqFeedbackListener implements View.OnClickListener {
    public final FaqActivity activity;

    public FaqFeedbackListener(FaqActivity faqActivity) {
        this.activity = faqActivity;
    }

    @Override
    public final void onClick(View view) {
        util.AppUtils.openActivity(this.activity, FeedbackActivity.class);
    }
}
