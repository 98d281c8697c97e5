/*
 * Shows the bundled raw privacy policy text in a collapsing-toolbar screen titled with the
 * activity title. A floating button opens an email chooser addressed to the app's support address.
 */
package com.sellanex.app_qa.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import util.AppUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sellanex.app_qa.R;

import java.io.InputStream;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).setTitle(getTitle());
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SENDTO with a mailto URI built from support_email limits the chooser to email
                // apps. The subject is fixed to "Privacy Policy" and the body to "Body".
                Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", PrivacyPolicyActivity.this.getString(R.string.support_email), null));
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Privacy Policy");
                emailIntent.putExtra("android.intent.extra.TEXT", "Body");
                PrivacyPolicyActivity.this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        // The buffer is sized from available() and the text is set as plain text. Any exception
        // leaves the policy view unchanged; the stream is closed either way.
        try (InputStream is = getResources().openRawResource(R.raw.policy)) {
            byte[] buffer = new byte[is.available()];
            // A single read call fills the buffer, and new String(buffer) decodes it with the
            // platform default charset.
            is.read(buffer);
            Html.fromHtml(new String(buffer));
            ((TextView) findViewById(R.id.tvPolicy)).setText(new String(buffer));
        } catch (Exception e) {
        }
    }
}
