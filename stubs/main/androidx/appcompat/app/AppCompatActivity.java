/* Stand-in for AndroidX's AppCompatActivity: a plain Activity with the back handler `e`, the toolbar setter t
   and the fragment manager l() that the screens call. */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import b.m.b.r;

public class AppCompatActivity extends Activity {
    public final BackHandler e = new BackHandler();
    private final r fragmentManager = new r();

    /** Sets the toolbar as the action bar (the theme must have none of its own). */
    public void t(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public r l() {
        return fragmentManager;
    }

    public class BackHandler {
        /** The default back: finishes the screen. */
        public void b() {
            finish();
        }
    }
}
