/*
 * Shows the terms text. It applies the stored theme and reuses the privacy policy layout, with the
 * toolbar titled from the activity. It hides the floating button and fills the text view from
 * R.raw.terms.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import util.AppUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sellanex.app_qa.R;

import java.io.InputStream;

/**
 * Shows the terms of service from a raw resource, in the privacy policy's layout without its
 * e-mail button.
 */
public class TermsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so the inflated views
        // use it.
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).setTitle(getTitle());
        findViewById(R.id.fab).setVisibility(View.GONE);
        try {
            InputStream is = getResources().openRawResource(R.raw.terms);
            // Reads once into a buffer sized by available() and decodes with the platform default
            // charset; any failure leaves the text as the layout defines it.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            ((TextView) findViewById(R.id.tvPolicy)).setText(new String(buffer));
        } catch (Exception e) {
        }
    }
}
