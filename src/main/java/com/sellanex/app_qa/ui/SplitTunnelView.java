/*
 * Provides a slide-up panel that lists installed launchable apps minus a set of excluded packages,
 * plus a recommended grid showing the first five of them. The panel rests collapsed at defaultY
 * and can be dragged up to Y 0. dispatchTouchEvent routes events through handleDragTouch, which
 * moves the view with the finger and snaps it open or closed on release. Label opacity follows
 * position: setElementsAlpha runs a 10 ms timer that posts setAlphaState with 1 - getY()/defaultY
 * to the UI thread. setExcludedApps must run before refreshApps, since refreshApps uses the
 * appsGrid it sets.
 */
package com.sellanex.app_qa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdsLoader;
import app.ui.AppInfo;
import app.ui.ProxyAppAdapter;
import app.ui.SplitTunnelClickListener;
import app.ui.SplitTunnelSizeTask;
import app.ui.TimerCancelTask;
import util.AppUtils;
import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplitTunnelView extends ConstraintLayout
{
	/**
	 * Static, so every panel instance and every call to loadInstalledApps share and replace the
	 * same list.
	 */
	public static ArrayList<AppInfo> installedApps = new ArrayList<AppInfo>();
	public View rootView = null;
	public ExpandableHeightGridView appsGrid;
	public GridView recommendedGrid;
	/**
	 * Y of the recommended grid, captured in setExcludedApps; setAlphaState offsets the grid's
	 * translation from this value.
	 */
	public float recommendedDefaultY = 0;
	public boolean expanded = false;
	/**
	 * Collapsed Y position; Y 0 is fully expanded, and alpha is derived as 1 - Y/defaultY.
	 */
	public float defaultY = 0;
	public ProxyViewListener proxyViewListener= null;
	public String[] excludedPackages = new String[] {};
	/**
	 * Raw screen Y where the current gesture started, and the gap between the view's Y and that
	 * finger position.
	 */
	public float touchStartY = 0;
	public float touchOffsetY = 0;
	public ProxyAppAdapter appsAdapter;
	public Timer alphaTimer = null;
	public Point screenSize = new Point();
	/**
	 * True once a move in the current gesture is taken as a panel drag; cleared on up or cancel.
	 */
	public boolean dragging = false;
	
	public SplitTunnelView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		// Passing this as the parent attaches the inflated layout as children of this panel.
		rootView = ViewGroup.inflate(getContext(), R.layout.layout_split_tunneling, this);
		
		loadNativeAd();
		findViewById(R.id.btnFilter).setOnClickListener(new SplitTunnelClickListener(this));
		findViewById(R.id.tvRecommended).postOnAnimation(new TimerCancelTask(this));
		ConstraintLayout proxyView = (ConstraintLayout)findViewById(R.id.proxyContent);
		// post runs the task later on the UI thread, after this constructor has returned.
		proxyView.post(new SplitTunnelSizeTask(this));
		
	}
	
	
	
	public static void loadInstalledApps(Context context)
	{
		// The shared list is cleared first and then replaced by a new sorted list at the end.
		installedApps.clear();
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++)
        {
            PackageInfo p = packs.get(i);
			

            if ( (p.versionName == null) || (packageManager.getLaunchIntentForPackage(p.packageName) == null)) {
                continue;
            }
			

			String packageName = p.packageName;
			String appName = p.applicationInfo.loadLabel(context.getPackageManager()).toString();
			Drawable appIcon = p.applicationInfo.loadIcon(context.getPackageManager());

			apps.add(new AppInfo(packageName,appName, appIcon));
        }
		// Case-insensitive order by name, so "apple" sorts before "Banana".
		Collections.sort(apps, new Comparator<AppInfo>() {
				@Override
				public int compare(AppInfo p, AppInfo p2) {
					return p.name.compareToIgnoreCase(p2.name);
				}});
		installedApps = apps;
	}
	private Activity getActivity() {
		Context context = getContext();
		// Walks down the chain of wrapped contexts until it reaches an Activity, and returns null
		// if the chain ends without one.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity)context;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}
		return null;
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean consume = handleDragTouch(event);
		// When the drag logic consumes an event, it is not passed to the children, so the grids
		// and the scroll view do not react to a panel drag.
		if (consume)
		{
			return false;
		}
		return super.dispatchTouchEvent(event);
	}
	public void animateTo(View view,float x,float y,int duration)
	{
		view.animate().x(x).y(y).setDuration(duration).start();
		// Example: with defaultY 800, moving to y 200 gives alpha 0.75, and y 0 gives 1.
		setElementsAlpha(1 - (y / defaultY));
	}
	
	public void setExcludedApps(String[] excludedPackages)
	{
		this.excludedPackages = excludedPackages;
		loadInstalledApps(getContext());
		ArrayList<AppInfo> filteredApps = getFilteredApps();
		
		appsGrid = (ExpandableHeightGridView)rootView.findViewById(R.id.gridApps);
		appsGrid.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
		// The main grid gets a shallow copy of the filtered list.
		appsAdapter = new ProxyAppAdapter(getActivity(), (ArrayList<AppInfo>)filteredApps.clone());
		appsGrid.setAdapter(appsAdapter);
		appsGrid.setExpanded(true);
		
		
		
		recommendedGrid = (GridView)findViewById(R.id.gridRecommended);
		recommendedDefaultY = recommendedGrid.getY();
		ArrayList<AppInfo> recommendedApps = new ArrayList<AppInfo>();
		// The recommended grid takes the first five filtered apps in name order, or all of them if
		// there are fewer.
		for (int i=0; i < 5 && i < filteredApps.size(); i++)
		{
			recommendedApps.add(filteredApps.get(i));
		}
		// appsAdapter now holds the recommended grid's adapter until refreshApps replaces it.
		appsAdapter = new ProxyAppAdapter(getActivity(), recommendedApps);
		recommendedGrid.setAdapter(appsAdapter);
		
		
		setElementsAlpha(0);
	}
	public boolean isScrolledToTop()
	{
		return ((ScrollView)findViewById(R.id.scrollView)).getScrollY() == 0;
	}
	
	
	
	public ArrayList<AppInfo> getFilteredApps()
	{
		ArrayList<AppInfo> filteredApps = new ArrayList<AppInfo>();
		for (AppInfo appInfo : installedApps)
		{
			boolean isExcluded = false;
			// Scans the excluded names once per app; an empty array keeps every installed app.
			for (String pkgName : excludedPackages)
			{
				if (appInfo.packageName.equals(pkgName))
				{
					isExcluded = true;
				}
			}
			if (!isExcluded) {
				filteredApps.add(appInfo);
			}
		}
		return filteredApps;
	}
	public final void loadNativeAd()
	{
		FrameLayout frm_layout = (FrameLayout) rootView.findViewById(R.id.native_ads);
		if(frm_layout != null){
			AdsLoader.loadNativeAdInto(getActivity(), R.layout.native_template3,"splittun_native",frm_layout);
		}
    }
	public void refreshApps(String[] excludedPackages)
	{
		// Updates only the main grid; the recommended grid keeps its earlier apps.
		this.excludedPackages = excludedPackages;

		loadInstalledApps(getContext());
		ArrayList<AppInfo> filteredApps = getFilteredApps();
		appsAdapter = new ProxyAppAdapter(getActivity(), (ArrayList<AppInfo>)filteredApps.clone());
		appsGrid.setAdapter(appsAdapter);
		appsAdapter.notifyDataSetChanged();

		setElementsAlpha(expanded ? 1 : 0);
	}


	public boolean handleDragTouch(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// The offset keeps the panel at the same distance from the finger while it moves.
				// Example: view Y 800 and finger at raw 900 give offset -100, so a later finger at
				// 600 places the panel at 500.
				this.touchStartY = ev.getRawY();
				this.touchOffsetY = getY() - ev.getRawY();
				// DOWN is always passed on, so children still see the start of taps and scrolls.
				return false;
			case MotionEvent.ACTION_MOVE:
				// A drag starts when the panel is collapsed, or when it is expanded with the
				// finger moving down and the list scrolled to the top; otherwise the scroll view
				// keeps the gesture.
				if (expanded == false || (ev.getRawY() > this.touchStartY && isScrolledToTop()))
				{
					dragging = true;
				}
				if (dragging)
				{
					float x = 0; // Always keep at 0
					float y = (ev.getRawY() + touchOffsetY);
					// Clamped to the range from 0 (expanded) to defaultY (collapsed).
					if (y < 0) { y = 0; }
					if (y > defaultY) { y = defaultY; }
					// Duration 0 moves the panel at once, so it follows the finger.
					animateTo(this,x,y,0);
					return true;
				}
				return false;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragging = false;
				// An expanded panel whose list is scrolled leaves the release to the scroll view.
				if (expanded && (!isScrolledToTop()))
				{
					return false;
				}
				// Movement under 2 dp counts as a tap and is passed on, so clicks on app cells
				// still work.
				if (Math.abs(touchStartY - ev.getRawY()) < AppUtils.dpToPx(getContext(),2))
				{
					return false;
				}
				// Example at 1 dp per pixel: a start of 900 and a release at 850 is 50 up, over
				// 30, so the panel expands. A release at 880 is only 20 up, so it falls through
				// and collapses when the list is at the top.
				if ((touchStartY - ev.getRawY()) > AppUtils.dpToPx(getContext(),30))
				{
					// Slide Up
					animateTo(this,0,0,150);
					setAsExpanded(true);
				}
				else
				{
					if (isScrolledToTop())
					{
						// Slide Down
						animateTo(this,0,defaultY,150);
						setAsExpanded(false);
					}
				}
				// Every release that gets this far is consumed, whether or not the panel moved.
				return true;
		}
		return false;
	}
	public void setAlphaState(float alpha)
	{
		findViewById(R.id.tvRecommended).setAlpha(alpha);
		findViewById(R.id.btnFilter).setAlpha(alpha);
		// Height is 0 before layout, so the grids are left untouched until the panel has a size.
		if (getHeight() < 1) {
			return;
		}
		// Slide Recommended Grid
		float splitExpandAlphaShift = 36; // From CollapsedPosition > ExpandedPosition
		// On screens taller than 16:9, such as 1080x2400, the recommended grid shifts 26 dp
		// instead of 36.
		if (((float)getHeight() / (float)getWidth()) > (16f/9f)) {
			splitExpandAlphaShift = 26;
		}
		// Example: alpha 0 gives recommendedDefaultY minus 36 dp; alpha 1 gives
		// recommendedDefaultY.
		recommendedGrid.animate().translationX(0).translationY(recommendedDefaultY - AppUtils.dpToPx(getContext(),(1 - alpha) * splitExpandAlphaShift)).setDuration(0).start();
		
		for (int i = 0; i < appsGrid.getCount(); i++)
		{
			// getChildAt returns null for positions that have no child view, which the check
			// skips.
			View view = appsGrid.getChildAt(i);
			if (view != null)
			{
				((TextView)view.findViewById(R.id.appName)).setAlpha(alpha);
			}
		}
		for (int i = 0; i < recommendedGrid.getCount(); i++)
		{
			View view = recommendedGrid.getChildAt(i);
			if (view != null)
			{
				((TextView)view.findViewById(R.id.appName)).setAlpha(alpha);
			}
		}
	}
	public void setAsExpanded(boolean expanded)
	{
		this.expanded = expanded;
		if (expanded)
		{
			// Reloads the native ad each time the panel opens.
			loadNativeAd();
		}
		
	}
	public void setDefaultLocation(float y)
	{
		defaultY = y;
		// Moves the panel to the collapsed position and restarts the alpha timer, which at Y =
		// defaultY gives alpha 0.
		setY(y);
		setElementsAlpha(0);
	}
	/**
	 * Keeps at most one timer, cancelling the previous one. The new timer recomputes alpha from
	 * the current Y every 10 ms until the next call replaces it or the panel leaves its window.
	 */
	public void setElementsAlpha(float alpha)
	{
		if (alphaTimer != null)
		{
			// purge also removes the cancelled task from the old timer's queue before the
			// reference is dropped.
			alphaTimer.cancel();
			alphaTimer.purge();
			alphaTimer = null;
		}
		alphaTimer = new Timer();
		TimerTask timerTask = new TimerTask(){
		    @Override
		    public void run()
			{
				// Timer tasks run on a background thread, so the view update is posted to the UI
				// thread.
				post(new Runnable()
					{
						@Override
						public void run()
						{
							setAlphaState((1F - (getY() / defaultY)));
						}
					});
			}
		};
		alphaTimer.schedule(timerTask, 0, 10);
	}
	/**
	 * The panel leaves its window when the hosting screen is destroyed; the timer ends with it.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		new TimerCancelTask(this).run();
	}
	public void setProxyViewListener(ProxyViewListener listener)
	{
		this.proxyViewListener = listener;
	}



	
	public static interface ProxyViewListener
	{
	}

}
