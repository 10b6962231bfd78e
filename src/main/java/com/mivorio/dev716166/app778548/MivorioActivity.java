package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base for the app's screens. Subclasses give the layout, title and analytics type, and call
 * initActivity() once their onCreate has run the base one.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	/**
	 * Tells whether the ad helper serves a screen for a given kind of ad; "none" turns it off.
	 */
	public static class ActivityHelper
	{
		public boolean isEnabled(Activity activity, String adType)
		{
			// Any type but "none" counts as enabled; the activity is not consulted.
			return !"none".equals(adType);
		}
	}

	public abstract String[] getActivityClasses();

	protected abstract String getActivityType();

	protected abstract String getActivityTitle();

	protected abstract void setContentLayout();

	protected abstract boolean isHelperEnabled();

	protected boolean isAdEnabled()
	{
		return true;
	}

	protected boolean isDetailActivity()
	{
		return false;
	}

	/**
	 * The theme set before the window is made: the app's theme for a screen, the unpinned detail
	 * style for a detail screen.
	 */
	protected int getThemeStyle()
	{
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : AppSettings.getThemeId(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must come before super.onCreate, which makes the window and decor with the theme set by
		// then.
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sets the layout and the title, shows Up on a detail screen and tracks the page view.
	 */
	protected void initActivity()
	{
		// The layout comes first, so the views and the action bar exist for the steps after it.
		setContentLayout();
		setTitle(getActivityTitle());

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && isDetailActivity())
			actionBar.setDisplayHomeAsUpEnabled(true);

		AnalyticsHelper.trackPageView(getActivityType());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up is handled here first; the framework sees only the items AppSettings declines.
		return AppSettings.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Every screen's pause and stop reach the one shared interstitial, which may run its
		// pending action then.
		AdHelper.getInterstitial().onActivityPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AdHelper.getInterstitial().onActivityStop();
		// Each stop ends the analytics session, so the next screen's start logs session_start and
		// app_launch again.
		AnalyticsHelper.endSession();
	}
}
