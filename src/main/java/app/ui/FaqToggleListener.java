package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Expands or collapses one FAQ answer when its row is clicked, using the icon's selected state as
 * the expanded flag. Each click flips the flag first and then sets the answer height from it, so
 * the icon and the answer always stay in step.
 */
public final class FaqToggleListener implements View.OnClickListener {
    public final ImageView icon;
    public final TextView detail;

    public FaqToggleListener(ImageView imageView, TextView textView) {
        this.icon = imageView;
        this.detail = textView;
    }

    @Override
    public final void onClick(View view) {
        ImageView handle = this.icon;
        TextView answer = this.detail;
        // The selected state doubles as the expanded flag. WRAP_CONTENT shows the answer, while
        // 0 collapses it.
        handle.setSelected(handle.isSelected() ^true);
        if (handle.isSelected()) {
            ((LinearLayout.LayoutParams) answer.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ((LinearLayout.LayoutParams) answer.getLayoutParams()).height = 0;
        }
        // Setting the same params object back is what makes the view lay itself out again with the
        // new height.
        answer.setLayoutParams(answer.getLayoutParams());
    }
}
