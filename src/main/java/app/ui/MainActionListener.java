package app.ui;

import android.view.View;

import com.sellanex.app_qa.ui.MainActivity;

/**
 * Click handler that switches the theme by passing its main activity to MainActivity.toggleTheme.
 */
public class MainActionListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.toggleTheme(this.activity);
    }
}
