/*
 * Lets the user choose which installed apps go through the VPN, and stores the unchecked apps as
 * an exclusion list. onCreate starts a thread whose only job is to post initViews back to the UI
 * thread. initViews builds the screen, marks each installed-app item selected unless its package
 * is in the connection's exception list, and gives a copy of the list to the adapter. When
 * exceptionsChanged is true, onPause saves every unselected package and restarts a connected
 * tunnel. Leaving the screen for good opens MainActivity.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsLoader;
import app.connection.VpnConnection;
import app.ui.ProxyAppItem;
import app.ui.ProxyItemClickListener;
import app.ui.ProxyListCloseListener;
import app.ui.ProxySearchWatcher;
import app.ui.SplitTunnelAdapter;
import app.vpn.VpnController;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.ArrayList;

public class ProxyListActivity extends AppCompatActivity {

	/**
	 * Runs on a worker thread only to hop back to the UI thread. It carries the saved-state
	 * bundle, but initViews never reads it.
	 */
	static class InitRunnable implements Runnable {
		final ProxyListActivity activity;
		final Bundle bundle;
		public InitRunnable(ProxyListActivity activity, Bundle bundle) {
			this.activity = activity;
			this.bundle = bundle;
		}

		@Override
		public void run() {
			// Views may only be touched from the UI thread, so building them is posted there.
			activity.runOnUiThread(new InitUiRunnable(this));
		}
	}
	static class InitUiRunnable implements Runnable {
		final InitRunnable runnable;
		public InitUiRunnable(InitRunnable init) {
			runnable = init;
		}

		@Override
		public void run() {
			runnable.activity.initViews();
		}
	}

	/**
	 * When true, onPause rewrites the stored exclusion list and clears it; otherwise nothing is
	 * saved.
	 */
	public boolean exceptionsChanged = false;
	public SplitTunnelAdapter adapter;
	public ListView appList;
	/**
	 * Null until initViews runs. It then holds the App's own installedApps list, so the selected
	 * flags set here are shared with anything else holding that list.
	 */
	public ArrayList<ProxyAppItem> apps = null;

	@Override
	public void onBackPressed() {
		getOnBackPressedDispatcher().onBackPressed();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the chosen dark or light style is in effect when the
		// screen is created.
		AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
		super.onCreate(savedInstanceState);

		Thread thr = new Thread(new InitRunnable(this, savedInstanceState));
		thr.start();
	}

	@Override
	public void onPause() {
		if (exceptionsChanged) {
			ArrayList<String> excluded = new ArrayList<String>();
			// Reads the full apps list, not the adapter's copy. The list clone is shallow, so
			// flags toggled on the adapter's items show here too.
			for (ProxyAppItem item : this.apps) {
				if (!item.selected) {
					excluded.add(item.packageName);
				}
			}
			VpnConnection connection = ((App)getApplication()).connection;
			// excluded packages are stored as one comma-terminated string
			String exceptionPackages = "";
			for (String app : excluded) {
				// Each name is followed by a comma. For example, excluded [a.b, c.d] gives
				// "a.b,c.d,", and no exclusions give an empty string.
				exceptionPackages = exceptionPackages + app + ",";
			}
			AppUtils.saveString(connection.app.getApplicationContext(), "settings.exceptionpackages", exceptionPackages);
			// Only a CONNECTED tunnel is restarted so the new exclusions take effect; in any other
			// state the connection is left alone.
			if (((App)getApplication()).connection.state == VpnController.ConnectionState.CONNECTED) {
				((App)getApplication()).connection.restart();
			}
			// Reset so that a later pause with no new changes neither rewrites settings nor
			// restarts the tunnel.
			exceptionsChanged = false;
		}
		super.onPause();
	}

	public void initViews() {
		// The layout is set only here, after the thread hop, so the screen has no views before
		// this runs.
		setContentView(R.layout.activity_proxylist);
		apps = ((App)getApplication()).installedApps;

		findViewById(R.id.buttonBack).setOnClickListener(new ProxyListCloseListener(this));

		appList = (ListView)findViewById(R.id.listApps);
		String[] exceptionPackages = ((App)getApplication()).connection.getExceptionPackages();
		// Every item is reset to selected, then cleared if its package equals any exception entry.
		// Duplicate entries give the same result.
		for (ProxyAppItem app : apps) {
			app.selected = true;
			for (String exceptionPackage : exceptionPackages) {
				if (app.packageName.equals(exceptionPackage)) {
					app.selected = false;
				}
			}
		}
		// The adapter gets its own list object, so changing that list's size or order leaves apps
		// intact, while the item objects stay shared.
		adapter = new SplitTunnelAdapter(this, (ArrayList<ProxyAppItem>) apps.clone());
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new ProxyItemClickListener(this));
		appList.setFastScrollEnabled(true);
		EditText etSearch = (EditText)findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(new ProxySearchWatcher(this));

		FrameLayout adslayout = findViewById(R.id.native_ads);
		// The ad slot is optional; a layout without it simply loads no ad.
		if (adslayout != null) {
			AdsLoader.loadNativeAdInto(this, R.layout.native_template_small, "splittun_native", adslayout);
		}
	}

	@Override
	public void onDestroy() {
		// Leaving this screen opens MainActivity; a destroy without finishing (rotation)
		// does not.
		if (isFinishing()) AppUtils.openActivity(this, MainActivity.class);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
