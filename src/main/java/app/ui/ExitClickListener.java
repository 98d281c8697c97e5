package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;

/**
 * Click handler that ends the whole process at once with exit status 0.
 */
public class ExitClickListener implements View.OnClickListener {
    public ExitClickListener(MainActivity mainActivity) {
    }

    @Override
    public void onClick(View v) {
        System.exit(0);
    }
}
