/*
 * Runs a connection check screen that is built only after loadAdFirst("repair_inter") finishes and
 * onAdFinished is called. onAdFinished inflates the layout, adds a labelled text row for each
 * check under three section containers, and starts RepairTask on a background thread; the Fix
 * button starts a RepairRunnable on a further thread. setStatus can be called from any thread
 * because it posts its view changes to the UI thread. postRowUpdate staggers row updates on the
 * main looper. checkViews maps each row's label to its TextView so that updates can find rows by
 * name.
 */
package com.sellanex.app_qa.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.CloseRepairListener;
import app.ui.AdFirstActivity;
import app.ui.RepairRowUpdate;
import app.ui.RepairRunnable;
import app.ui.RepairTask;

import util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.sellanex.app_qa.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Check rows are built only after loadAdFirst finishes, in onAdFinished.
 */
public class RepairActivity extends AdFirstActivity {
	/**
	 * Counts every postRowUpdate call and is never reset, so the nth call is delayed n × 100 ms.
	 * For example, the third call waits 300 ms.
	 */
	public int delayCount = 0;

	/**
	 * Keyed by the exact label passed to addCheckRow, such as "Latency"; a repeated label replaces
	 * the earlier entry.
	 */
	public Map<String, TextView> checkViews = new HashMap<String, TextView>();

	public static final int DEFAULT_STATE = 0;

	@Override
	public void onBackPressed() {
		getOnBackPressedDispatcher().onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
		super.onCreate(savedInstanceState);

		// No content view is set here; views exist only once onAdFinished runs.
		loadAdFirst("repair_inter");
	}

	@Override
	public void onAdFinished() {
		// Inflated here, not in onCreate, so every findViewById in this class depends on this call
		// having run.
		setContentView(R.layout.activity_repair);
		findViewById(R.id.buttonBack).setOnClickListener(new CloseRepairListener(this));

		addCheckRow((LinearLayout)findViewById(R.id.layoutNetwork), "Available network");

		LinearLayout vpnServiceLayout = findViewById(R.id.layoutVpnServices);
		addCheckRow(vpnServiceLayout, "Latency");
		addCheckRow(vpnServiceLayout, "Packet loss");
		addCheckRow(vpnServiceLayout, "DNS leak test");
		addCheckRow(vpnServiceLayout, "Bypassing firewall");

		LinearLayout commonServiceLayout = findViewById(R.id.layoutCommonWebsites);
		addCheckRow(commonServiceLayout, "Google.com");
		addCheckRow(commonServiceLayout, "Facebook.com");

		// Started only after all rows are in checkViews, so lookups by label can find them.
		Thread thr = new Thread(new RepairTask(this));
		thr.start();

		findViewById(R.id.btnFixit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap starts its own thread; nothing here waits for an earlier one to end.
				Thread thr = new Thread(new RepairRunnable(RepairActivity.this));
				thr.start();
			}

		});
	}

	/**
	 * Status 1 shows the looping animation, 2 the checked icon and 3 the failed icon; any other
	 * value changes nothing. The views are looked up on each call.
	 */
	public void setStatus(int status) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView imageView = (ImageView)findViewById(R.id.imgChecked);
				LottieAnimationView animView = (LottieAnimationView)findViewById(R.id.checking_anim);
				TextView tvCheck = findViewById(R.id.tvCheck);

				//CHECKING
				if (status == 1) {
					animView.setAnimation(R.raw.checking);
					// Loops until a later status of 2 or 3 hides the animation view.
					animView.setRepeatCount(ValueAnimator.INFINITE);
					animView.playAnimation();
					animView.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.INVISIBLE);
					tvCheck.setText("Checking");
				}

				//CHECKED
				if (status == 2) {
					animView.setVisibility(View.INVISIBLE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.checked);
					tvCheck.setText("Checked");
				}
				//Failed
				if (status == 3) {
					animView.setVisibility(View.INVISIBLE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.failed);
					tvCheck.setText("Failed");
				}
			}
		});
	}

	public void addCheckRow(LinearLayout container, String text) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 25 dp left inset and 10 dp of bottom spacing between rows; the other sides are 0.
		layoutParams.setMargins(AppUtils.dpToPx(this, 25), AppUtils.dpToPx(this, 0), AppUtils.dpToPx(this, 0), AppUtils.dpToPx(this, 10));
		layout.setLayoutParams(layoutParams);

		TextView tvCheck = new TextView(this);
		// Each row starts as a bullet, its label and a "--" placeholder until an update replaces
		// the text.
		tvCheck.setText("\u25CF            " + text + ": --");
		tvCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvCheck.setAlpha(0.7f);

		layout.addView(tvCheck);

		container.addView(layout);
		checkViews.put(text, tvCheck);
	}

	public final void postRowUpdate(String name, String text, int color) {
		delayCount++;
		Handler handler = new Handler(Looper.getMainLooper());
		// Delays grow with each call; for example, three calls in quick succession fire about 100,
		// 200 and 300 ms later, in order.
		handler.postDelayed(new RepairRowUpdate(this, name, text, color), delayCount * 100);
	}
}
