/*
 * Rewrites one labelled row of the repair screen on the UI thread, in the given color, and counts
 * down the activity's delayCount once the row is drawn.
 */
package app.ui;

import app.util.TextBuilder;
import com.sellanex.app_qa.ui.RepairActivity;

public class RepairRowUpdate implements Runnable {
    final public RepairActivity activity;
    final public String label;
    final public String value;
    final public int color;

    public RepairRowUpdate(RepairActivity activity, String label, String value, int color) {
        this.activity = activity;
        this.label = label;
        this.value = value;
        this.color = color;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The row is looked up by its label. For example, label "Latency" and value "42"
                // give the text "●            Latency: 42".
                activity.checkViews.get(label).setText(
                        TextBuilder.builder("●            ").append(label).append(": ").append(value).toString());
                activity.checkViews.get(label).setTextColor(color);
                activity.checkViews.get(label).invalidate();
                activity.checkViews.get(label).requestLayout();

                // Each completed row update lowers the shared counter by one.
                activity.delayCount--;
            }
        });
    }
}
