/*
 * AppCompatActivity base whose onResume only forwards to the superclass.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

public class ResumableActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
    }
}
