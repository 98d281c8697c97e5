/*
 * Lists installed launchable apps for split tunnelling in two grids: every app not on
 * App.connection's exception list, and a five-item recommended grid. loadApps builds both lists
 * from the package manager, sorted with AppNameComparator, and installs fresh ProxyAppAdapter
 * instances. The filter button opens ProxyListActivity with request code 1, and returning from it
 * reruns loadApps so the grids show the new exclusions.
 */
package com.sellanex.app_qa.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsLoader;
import app.ui.AppInfo;
import app.ui.AppNameComparator;
import app.ui.ProxyAppAdapter;
import util.AppUtils;
import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SplitTunnelActivity extends AppCompatActivity
{
	/**
	 * loadApps replaces this wholesale with the sorted list; the recommended grid is drawn from
	 * it.
	 */
	public ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
	/**
	 * The subset of allApps left after removing excluded packages, in the same sorted order.
	 */
	public ArrayList<AppInfo> filteredApps;
	/**
	 * Packages preferred for the recommended grid; their order here does not matter, since picks
	 * follow the sorted app order.
	 */
	public String[] recommendedPackages = new String[] {
			"com.whatsapp",
			"com.whatsapp.w4b",
			"com.google.android.youtube",
			// Facebook applications
			"com.facebook.katana",
			"com.facebook.lite",
			"com.facebook.mlite",
			"com.facebook.orca",
			"com.viber.voip",
			"com.skype.raider",
			"com.twitter.android",
			"com.instagram.android",
			"com.snapchat.android",
			// TikTok
			"com.zhiliaoapp.musically",
			// Telegram
			"org.telegram.messenger",

			"com.google.android.apps.meetings",
			
			"com.android.chrome",
			"org.mozilla.firefox",
			"com.microsoft.emmx"
		};
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		AppUtils.applyTheme(this,R.style.AppThemeDark,R.style.AppThemeLight);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splittunnel);
		FrameLayout frm_layout =(FrameLayout)findViewById(R.id.native_ads);
		if(frm_layout != null){
			AdsLoader.loadNativeAdInto(this, R.layout.native_template3,"splittun_native",frm_layout);
		}
		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					finish();
				}
			});
		
		loadApps();
		findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					Intent proxyListIntent = new Intent(SplitTunnelActivity.this, ProxyListActivity.class); 
					// Brings an existing ProxyListActivity instance to the front instead of
					// stacking a new one.
					proxyListIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

					// Request code 1 is the value onActivityResult checks before reloading the
					// lists.
					SplitTunnelActivity.this.startActivityForResult(proxyListIntent,1);
					SplitTunnelActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}
		);
	}
	public void loadApps()
	{
		allApps.clear();
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++)
        {
            PackageInfo p = packs.get(i);
			

            // Skips packages with no version name and those without a launch intent, so only apps
            // that can be started from a launcher are listed.
            if ( (p.versionName == null) || (packageManager.getLaunchIntentForPackage(p.packageName) == null)) {
                continue;
            }
			

			String packageName = p.packageName;
			String appName = p.applicationInfo.loadLabel(getPackageManager()).toString();
			Drawable appIcon = p.applicationInfo.loadIcon(getPackageManager());

			apps.add(new AppInfo(packageName,appName, appIcon));
        }
		Collections.sort(apps, new AppNameComparator(SplitTunnelActivity.this));
		allApps = apps;

		// Filtering keeps the order of allApps, so this grid stays sorted.
		filteredApps = new ArrayList<AppInfo>();
		for (AppInfo app : allApps)
		{
			boolean isExcluded = false;
			
			// Needs App.connection to be non-null. isExcluded turns true when the package is on
			// the excluded list, and such apps are left out.
			String[] excludedApps = ((App)getApplication()).connection.getExceptionPackages();
			for (String excludedPackageName: excludedApps)
			{
				if (app.packageName.equals(excludedPackageName))
				{
					isExcluded = true;
				}
			}
			if (isExcluded == false)
			{
				filteredApps.add(app);
			}
		}
		
		ExpandableHeightGridView appsGrid = (ExpandableHeightGridView)findViewById(R.id.gridApps);
		appsGrid.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
		// The adapter gets a shallow copy, so later changes to filteredApps do not alter the list
		// it shows.
		appsGrid.setAdapter(new ProxyAppAdapter(this, (ArrayList<AppInfo>)filteredApps.clone()));
		appsGrid.setExpanded(true);

		GridView recommendedGrid = (ExpandableHeightGridView)findViewById(R.id.gridRecommended);
		
		ArrayList<AppInfo> recommendedApps = new ArrayList<AppInfo>();
		List<String> recommendedList = Arrays.asList(recommendedPackages);
		// Both recommended passes scan allApps, not filteredApps, and stop once five apps are
		// collected.
		for (AppInfo app : allApps)
		{
			if (recommendedList.contains(app.packageName)) {
				recommendedApps.add(app);
			}
			if (recommendedApps.size() > 4) {
				break;
			}
		}
		// Example: if three installed apps are on the list, the first pass collects those three
		// and this pass adds the first two other apps in sort order, giving five. With fewer than
		// five apps installed, the grid holds all of them.
		if (recommendedApps.size() < 5) {
			for (AppInfo app : allApps)
			{
				if (recommendedList.contains(app.packageName) == false) {
					recommendedApps.add(app);
					if (recommendedApps.size() > 4)
					{
						break;
					}
				}
				
			}
		}
		recommendedGrid.setAdapter(new ProxyAppAdapter(this, recommendedApps));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for request code 1 whatever the result code, so leaving the filter screen
		// without a change also refreshes.
		if (requestCode == 1)
		{
			loadApps();
		}
	}

}
