/*
 * Lets the user share an invitation code. onCreate starts an interstitial through loadAdFirst, and
 * onAdFinished then builds the whole screen: an optional native ad, copy buttons, and sharing
 * through Facebook, WhatsApp, email or the system chooser. All share paths use buildInviteText,
 * which reads the code from the etRefCode view at the time of the tap. Any view lookup made before
 * onAdFinished sets the layout would find nothing.
 */
package com.sellanex.app_qa.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.AppUtils;
import app.ads.AdsLoader;
import app.ui.AdFirstActivity;
import app.ui.InviteRunnable;

import com.sellanex.app_qa.R;

public class InviteActivity extends AdFirstActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        // The layout is set only in onAdFinished, so no view of this screen exists before
        // that callback.
        loadAdFirst("invite_inter");
    }

    /**
     * Every findViewById below depends on the setContentView call at the start of this method.
     */
    @Override
    public void onAdFinished() {
        setContentView(R.layout.activity_invite);

        FrameLayout frameLayout = findViewById(R.id.native_ads);
        // The null check lets a layout without the native_ads container skip the ad block
        // entirely.
        if (frameLayout != null) {
            // Only show the native ad on screens taller than 16:9
            double ratio = (double) AppUtils.getScreenSize().y / AppUtils.getScreenSize().x;
            double referenceRatio = (double) 16 / 9;
            // A 2400x1080 screen gives 2.22, which is above 1.78, so the ad loads. A 1920x1080
            // screen gives exactly the same double as 16/9, which is not greater, so the frame is
            // hidden. INVISIBLE keeps the frame's space.
            if (ratio > referenceRatio) {
                AdsLoader.loadNativeAdInto(InviteActivity.this, R.layout.native_template3, "invite_native", frameLayout);
            }
            else {
                frameLayout.setVisibility(View.INVISIBLE);
            }
        }

        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is read from the view at tap time, so it copies whatever the view shows
                // at that moment.
                ClipData clip = ClipData.newPlainText("Invitation Code", ((TextView) findViewById(R.id.etRefCode)).getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Invitation code copied", Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The launch intent is used only to test whether the app is installed and
                // launchable. The share intent itself is a separate ACTION_SEND pinned to that
                // package.
                Intent sendIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                if (sendIntent != null) {

                    Intent waIntent = new Intent();
                    waIntent.setAction(Intent.ACTION_SEND);
                    waIntent.putExtra(Intent.EXTRA_TEXT, buildInviteText());
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.facebook.katana");

                    Intent shareIntent = Intent.createChooser(waIntent, null);
                    startActivity(shareIntent);

                }
                else {
                    Toast.makeText(getApplicationContext(), "Facebook app doesn't exist", Toast.LENGTH_LONG).show();
                    // When the app is missing, the user sees the toast and then the unrestricted
                    // share chooser, so the share is not lost.
                    shareInviteText();
                }
            }
        });

        findViewById(R.id.btnWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This follows the same pattern as the Facebook button, with the WhatsApp package.
                Intent sendIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (sendIntent != null) {

                    Intent waIntent = new Intent();
                    waIntent.setAction(Intent.ACTION_SEND);
                    waIntent.putExtra(Intent.EXTRA_TEXT, buildInviteText());
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.whatsapp");

                    Intent shareIntent = Intent.createChooser(waIntent, null);
                    startActivity(shareIntent);

                }
                else {
                    Toast.makeText(getApplicationContext(), "Whatsapp app doesn't exist", Toast.LENGTH_LONG).show();
                    shareInviteText();
                }
            }
        });

        findViewById(R.id.btnEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mailto with an empty address opens a mail composer with no recipient, leaving
                // the user to fill it in.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Invitation Code");
                intent.putExtra(Intent.EXTRA_TEXT, buildInviteText());
                startActivity(Intent.createChooser(intent, "Send email..."));

            }
        });

        findViewById(R.id.btnCopy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies the full invitation message, including the store URL, not just the
                // code.
                ClipData clip = ClipData.newPlainText("Invitation Link", buildInviteText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Invitation text copied", Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInviteText();
            }
        });

        runOnUiThread(new InviteRunnable(this));

    }

    /**
     * The result is the code read from etRefCode, the rest of the sentence, CRLF, and the store
     * listing URL ending in this app's package name.
     */
    public String buildInviteText() {
        return new StringBuilder("Install the following VPN and enter my invitation code ")
                .append(((TextView)findViewById(R.id.etRefCode)).getText().toString())
                .append(" to enjoy the app without ads...\r\n")
                .append("https://play.google.com/store/apps/details?id=")
                .append(getApplicationContext().getPackageName()).toString();
    }

    public void shareInviteText() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, buildInviteText());
        shareIntent.setType("text/plain");
        // The target package is not set and the chooser title is null, so any app that accepts
        // plain text can receive it.
        startActivity(Intent.createChooser(shareIntent, null));
    }

}
