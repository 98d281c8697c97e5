/*
 * Wraps a no-title dialog that shows the rating layout over a dimmed backdrop. Its close and rate
 * buttons get listeners that receive this object as their Dismissible.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.sellanex.app_qa.R;

public class RatingDialog implements Dismissible {

    public Dialog dialog;

    public RatingDialog(Activity activity)
    {
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar);
        // "#80000000" is ARGB: black at about half opacity, so the screen behind shows through
        // dimmed.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        dialog.setContentView(R.layout.layout_rating_dialog);

        // The listeners receive this wrapper rather than the Dialog, so they can close it through
        // dismiss().
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new ActionClickListener(this));
        dialog.findViewById(R.id.buttonRateUs).setOnClickListener(new RateAppClickListener(this,activity));
    }

    public void dismiss()
    {
        dialog.hide();
        dialog.dismiss();
    }
}
