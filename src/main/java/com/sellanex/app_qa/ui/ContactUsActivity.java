/*
 * A contact screen whose creation, back handling and click handling are all native. The public
 * fields for the header, three cards, text rows and content layout are there for the native code
 * to fill and use. Because the activity implements View.OnClickListener, any view given it as a
 * listener delivers its taps to the native onClick.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        System.loadLibrary("ready");
    }

    /**
     * A static native helper that takes a TextView and four int values named left, top, right and
     * bottom.
     */
    public static native void B(TextView textView, int left, int top, int right, int bottom);

    public AppCompatTextView headerText;
    public CardView firstCard, secondCard, thirdCard;
    public AppCompatTextView titleText, subtitleText, emailText, phoneText, addressText, hoursText, footerText;
    public LinearLayout contentLayout;

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);
}
