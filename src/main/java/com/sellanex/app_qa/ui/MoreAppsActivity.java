/*
 * Lists other apps from the server config's "Apps" rows in a ListView and rebuilds both the list
 * and its adapter on every resume. Taps go to MoreAppsItemClickListener. The top back button
 * finishes the screen, system back slides it out, and finishing reopens MainActivity.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;

import app.config.ServerConfig;
import app.ui.MoreAppItem;
import app.ui.MoreAppsAdapter;
import app.ui.MoreAppsItemClickListener;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreAppsActivity extends AppCompatActivity {
    public ListView listApps;
    public MoreAppsAdapter adapter;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapps);

        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

        // The worker thread only posts a runnable back to the UI thread, so the config query and
        // all view work below run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MoreAppsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<MoreAppItem> list = new ArrayList<>();

                        for (HashMap<String, String> app : ((ServerConfig) ((App) MoreAppsActivity.this.getApplication()).config.config).queryList("Apps")) {
                            // Each row maps seven keys to a MoreAppItem. A key missing from a row
                            // reaches the item as null, since HashMap.get returns null for absent
                            // keys.
                            list.add(new MoreAppItem(app.get("name"), app.get("url"), app.get("description"), app.get("icon"), app.get("image"), app.get("button_text"), app.get("button_color")));
                        }

                        MoreAppsActivity.this.listApps = findViewById(R.id.listApps);

                        // clone gives the adapter a shallow copy: its own list holding the same
                        // item objects.
                        MoreAppsActivity.this.adapter = new MoreAppsAdapter(MoreAppsActivity.this, (ArrayList<MoreAppItem>) list.clone());

                        MoreAppsActivity.this.listApps.setAdapter(MoreAppsActivity.this.adapter);

                        MoreAppsActivity.this.listApps.setOnItemClickListener(new MoreAppsItemClickListener(MoreAppsActivity.this));
                    }
                });
            }
        }).start();
    }
}
