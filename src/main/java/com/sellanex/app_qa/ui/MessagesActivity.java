/*
 * Shows the themed messages screen, whose back button is handled by CloseMessagesListener. System
 * back slides the screen out to the right, and finishing the screen opens MainActivity again.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;

import app.ui.CloseMessagesListener;

import com.sellanex.app_qa.R;

import java.util.ArrayList;

public class MessagesActivity extends AppCompatActivity {
    static {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set after the dispatcher handles back, which by default finishes
        // this activity.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Leaving this screen reopens MainActivity; a destroy without finishing (rotation) does not.
        if (isFinishing()) AppUtils.openActivity(this, MainActivity.class);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews() {
        // The layout is set first because findViewById searches only the inflated view tree.
        setContentView(R.layout.activity_messages);
        findViewById(R.id.buttonBack).setOnClickListener(new CloseMessagesListener(this));
    }
}
