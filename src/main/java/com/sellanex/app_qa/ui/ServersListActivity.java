/*
 * Lists VPN server countries and records the user's choice. onCreate starts a thread that only
 * posts InitUiRunnable to the UI thread. That runnable inflates the layout and reads the current
 * selection from the saved bundle or the launching intent's "selectedCountry" extra. It builds
 * server items ordered by CountryScores from 1 to 5, and binds the first four to a quick list and
 * all of them to the full list. selectServer, which the auto row uses, sets RESULT_OK with
 * "changed", saves the chosen code or "auto" to settings, and writes it to the connection. Leaving
 * for good opens MainActivity.
 */
package com.sellanex.app_qa.ui;

import android.content.res.TypedArray;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsLoader;
import app.location.ServerInfo;
import app.ui.ServerItem;
import app.ui.ServerItemClickListener;
import app.ui.ServerListAdapter;
import app.ui.ServerSelectListener;
import app.ui.CountryScores;
import app.ui.ServersCloseListener;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServersListActivity extends AppCompatActivity {

	/**
	 * Carries the saved-state bundle across the thread hop for InitUiRunnable to read.
	 */
	static class InitRunnable implements Runnable {
		final ServersListActivity activity;
		final Bundle bundle;
		public InitRunnable(ServersListActivity activity, Bundle bundle) {
			this.activity = activity;
			this.bundle = bundle;
		}

		@Override
		public void run() {
			activity.runOnUiThread(new InitUiRunnable(this));
		}
	}
	static class InitUiRunnable implements Runnable {
		final InitRunnable runnable;

		@Override
		public void run() {
			ServersListActivity activity = runnable.activity;
			Bundle savedInstanceState = runnable.bundle;

			activity.setContentView(R.layout.activity_servers_list);
			activity.findViewById(R.id.buttonBack).setOnClickListener(new ServersCloseListener(activity));

			activity.serverList = (ListView)activity.findViewById(R.id.listServers);
			activity.quickServerList = (ListView)activity.findViewById(R.id.quickListServers);
			// Defaults to no selected name and the auto row counted as selected.
			String selectedName = "";
			String selection = "auto";
			int imgId;
			// A fresh start reads the launching intent; a recreated screen reads the bundle
			// written by onSaveInstanceState.
			if (savedInstanceState == null) {
				Bundle extras = activity.getIntent().getExtras();
				if (extras != null) {
					selectedName= extras.getString("selectedCountry");
				}
			}
			else {
				selectedName = (String)savedInstanceState.getSerializable("selectedCountry");
			}
			// "auto" in any case marks the auto row selected. Any other name, or none, marks it
			// unselected and clears selection.
			if (selectedName != null){
				if (selectedName.toLowerCase().equals("auto")) {
					// Resolves the theme's selected attribute to a drawable id, which is 0 if the
					// attribute is not resolved.
					TypedArray a = activity.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] {R.attr.selected });
					imgId = a.getResourceId(0, 0);
					((ImageView)activity.findViewById(R.id.imgAutoServerSelected)).setImageResource(imgId);
					// A TypedArray must be recycled once read.
					a.recycle();
				}
				else {
					TypedArray a = activity.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] {R.attr.not_select });
					imgId = a.getResourceId(0, 0);
					((ImageView)activity.findViewById(R.id.imgAutoServerSelected)).setImageResource(imgId);
					a.recycle();
					selection = "";
				}
			}
			else {
				selection = "";
			}

			ArrayList<ServerItem> servers = new ArrayList<ServerItem>();

			// Seeded from the clock. Each item's third value is drawn from 0 to i×20−1, so a
			// score-1 country gets 0–19 and a score-5 country gets 0–99.
			Random rnd = new Random(System.currentTimeMillis());
			ArrayList<String> serverIds = ((App)activity.getApplication()).connection.protocol.getServerAddresses();
			// When the protocol reports addresses, only those codes are listed, and codes with no
			// ServerInfo are skipped; otherwise the full server catalogue is used. Scores outside
			// 1–5 are never listed.
			if (serverIds.size() > 0) {
				// Looping over scores on the outside orders items by ascending score and keeps the
				// input order within a score. For example, x with score 3 and y with score 1 give
				// y then x.
				for (int i=1; i<=5; i++) {
					for (String code : serverIds) {
						if (CountryScores.getScore(code) == i) {
							ServerInfo si = AppUtils.findServerByCode(code);
							if (si != null) {
								servers.add(new ServerItem(si.name, AppUtils.getFlagResource(activity, si.code.toLowerCase()), rnd.nextInt(i * 20)));
							}
						}
					}
				}
			} else {
				for (int i=1; i<=5; i++) {
					for (ServerInfo si : AppUtils.getServers()) {
						if (CountryScores.getScore(si.code) == i) {
							servers.add(new ServerItem(si.name, AppUtils.getFlagResource(activity, si.code.toLowerCase()), rnd.nextInt(i * 20)));
						}
					}
				}
			}
			// The matching item is marked selected and its name becomes the selection.
			for (ServerItem si : servers) {
				// This match is exact and case-sensitive, unlike the auto check. Every item whose
				// name matches is marked.
				if (si.name.equals(selectedName)) {
					si.selected = true;
					selection = selectedName;
				}
			}

			if (selection.equals("")) {
				try {
					ServerInfo si = AppUtils.findServerByCode(serverIds.get(rnd.nextInt(serverIds.size())));
					String name = si.name;
				} catch (Exception e) {

				}
			}

			// update quick list
			List<ServerItem> subList1 = servers.subList(0, Math.min(4, servers.size()));
			// Copied into its own list, so the quick adapter does not depend on the servers list
			// structure, though the items are shared.
			ArrayList<ServerItem> quickList = new ArrayList<ServerItem>(subList1);
			ServerListAdapter quickAdapter = new ServerListAdapter(activity, quickList);
			activity.quickServerList.setAdapter(quickAdapter);
			activity.quickServerList.setOnItemClickListener(new ServerItemClickListener(activity));

			// update full list
			ServerListAdapter adapter = new ServerListAdapter(activity, servers);
			activity.serverList.setAdapter(adapter);
			activity.serverList.setOnItemClickListener(new ServerSelectListener(activity));

			activity.findViewById(R.id.layoutAutoServer).setOnClickListener(activity.autoClickListener);

			FrameLayout adslayout = activity.findViewById(R.id.native_ads);
			if (adslayout != null) {
				AdsLoader.loadNativeAdInto(activity, R.layout.native_template_small, "serverlist_native", adslayout);
			}
		}

		public InitUiRunnable(InitRunnable init) {
			runnable = init;
		}
	}

	/**
	 * Sets the result before the lookup. Any name with no server, such as "auto", falls back to
	 * the code "auto". The result Intent carries only changed=true; the code itself goes to the
	 * "countryIsoCode" setting and to connection.countryCode.
	 */
	static public void selectServer(ServersListActivity activity, String name) {
		Intent output = new Intent();
		output.putExtra("changed", true);
		activity.setResult(RESULT_OK, output);

		ServerInfo si = AppUtils.findServerByName(name);
		String code = "auto";
		if (si != null) {
			code = si.code;
		}
		AppUtils.saveString(activity.getApplicationContext(), "countryIsoCode", code);
		((App) activity.getApplication()).connection.countryCode = code;
	}

	/**
	 * Assigned inside InitUiRunnable; null before that runs.
	 */
	public ListView serverList;
	public ListView quickServerList;

	public View.OnClickListener autoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			selectServer(ServersListActivity.this, "auto");
			// Finishes right after storing the choice, so the RESULT_OK set above is returned to
			// the caller.
			ServersListActivity.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
		super.onCreate(savedInstanceState);

		Thread thr = new Thread(new InitRunnable(this, savedInstanceState));
		thr.start();
	}

	@Override
	public void onDestroy() {
		// Leaving this screen opens MainActivity; a destroy without finishing (rotation)
		// does not.
		if (isFinishing()) AppUtils.openActivity(this, MainActivity.class);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The country this screen was opened with, read back by a recreated screen.
		outState.putSerializable("selectedCountry", getIntent().getStringExtra("selectedCountry"));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
