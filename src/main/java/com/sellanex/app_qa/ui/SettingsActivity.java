/*
 * Builds the settings screen: a native ad, a back button, a rating bar, and two on/off rows
 * inflated from a template and appended to settingsLayout, each followed by a divider. Each row's
 * starting state is a boolean read from default shared preferences under "casting" or "alert",
 * which is false when unset. Taps go to CastingToggleListener or AlertToggleListener, which
 * receive the activity and the row. setToggleState only swaps a row's icon and writes no
 * preference.
 */
package com.sellanex.app_qa.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import app.ads.AdsLoader;
import app.ui.AlertToggleListener;
import app.ui.CastingToggleListener;

import util.AppUtils;

import com.sellanex.app_qa.R;

public class SettingsActivity extends AppCompatActivity {
	public static final int DEFAULT_STATE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		FrameLayout adslayout = findViewById(R.id.native_ads);
		if (adslayout != null) {
			AdsLoader.loadNativeAdInto(this, R.layout.native_template2, "settings_native", adslayout);
		}

		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { finish(); }
		});

		final RatingBar ratingBar = findViewById(R.id.rating);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// For example, a rating of 2 or less only shows a toast, while 4 opens the store
				// listing.
				if (ratingBar.getRating() <= 2) {
					Toast.makeText(SettingsActivity.this, "Thanks for rating us", Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The market: scheme needs an installed store app; without one, startActivity
					// throws and the catch opens the web page instead.
					i.setData(Uri.parse(new StringBuilder("market://details?id=").append(getApplicationContext().getPackageName()).toString()));
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						// No store app: the store's web page instead
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
					}
				}
			}
		});

		LinearLayout layout = findViewById(R.id.settingsLayout);
		// The result is discarded; getPreference fetches the preferences itself.
		PreferenceManager.getDefaultSharedPreferences(this);
		ConstraintLayout layoutCasting = createToggleRow("Screen Casting", getPreference("casting"));
		layoutCasting.setOnClickListener(new CastingToggleListener(this, layoutCasting));
		layout.addView(layoutCasting);
		addDivider(layout);

		ConstraintLayout layoutAlert = createToggleRow("Network Alert", getPreference("alert"));
		layoutAlert.setOnClickListener(new AlertToggleListener(this, layoutAlert));
		layout.addView(layoutAlert);
		addDivider(layout);
	}

	/**
	 * A key that was never written reads as false, so both toggles start off on first run.
	 */
	public boolean getPreference(String name) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		return pref.getBoolean(name, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Appends a 41 dp block to the layout: a 20 dp gap, a 1 dp line in a fixed color, and another
	 * 20 dp gap.
	 */
	public void addDivider(LinearLayout layout) {
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 1));
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 20));
		LinearLayout subLayout = new LinearLayout(this);
		subLayout.setOrientation(LinearLayout.VERTICAL);
		{
			View spacer = new View(this);
			spacer.setLayoutParams(spacerParams);
			subLayout.addView(spacer);
		}
		{
			View spacer = new View(this);
			spacer.setLayoutParams(params1);
			spacer.setBackground(new ColorDrawable(0xFF171D1C));
			subLayout.addView(spacer);
		}
		{
			View spacer = new View(this);
			spacer.setLayoutParams(spacerParams);
			subLayout.addView(spacer);
		}
		layout.addView(subLayout);
	}

	public ConstraintLayout createToggleRow(String title, boolean enabled) {
		// Inflated with no parent, so the template root's own layout attributes are not applied;
		// the row takes the container's default layout params when it is added.
		ConstraintLayout layout = (ConstraintLayout)getLayoutInflater().inflate(R.layout.settings_onoff_template, null);
		((TextView)layout.findViewById(R.id.title)).setText(title);
		setToggleState(layout, enabled);
		return layout;
	}

	/**
	 * Resolves toggle_on or toggle_off through the current theme, so the icon follows the dark or
	 * light style.
	 */
	public void setToggleState(ConstraintLayout layout, boolean state) {
		((ImageView)layout.findViewById(R.id.selected)).setImageResource(AppUtils.resolveAttrResource(this, state ? R.attr.toggle_on : R.attr.toggle_off));
	}
}
