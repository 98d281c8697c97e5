/* Stand-in for AndroidX's AppCompatActivity: a plain Activity with the back-pressed dispatcher, the toolbar
   setter setSupportActionBar and the fragment manager that the screens call. */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /** The default back finishes the screen. */
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(this::finish);
    private final FragmentManager fragmentManager = new FragmentManager();

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    /** Sets the toolbar as the action bar (the theme must have none of its own). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
