package app.ui;

import android.app.Activity;
import android.os.Bundle;

import util.AppUtils;
import com.sellanex.app_qa.R;

// Base activity that adds theme selection
public class ThemedActivity extends Activity
{
    /**
     * The theme has to be set before super.onCreate, or the window is built with the manifest
     * theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply the dark or light theme
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
    }
}
