/*
 * Home screen: lists the classes named in activity_000_classes, titled with the app name and
 * tracked as "Dashboard"; it keeps the action bar and asks for the content ad area.
 */
package com.mivorio.dev716166.app778548;

/**
 * The app's home screen: lists its sections, with the action bar shown.
 */
public class Dashboard extends DashboardActivity
{
	private static ActivityHelper activityHelper = new ActivityHelper();

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType()
	{
		return "Dashboard";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.app_name);
	}

	@Override
	protected final boolean isHelperEnabled()
	{
		// isEnabled returns false for "none", so the helper is off here and no interstitial ever
		// runs before a launch from this screen.
		return activityHelper.isEnabled(this, "none");
	}

	@Override
	protected final boolean shouldHideActionBar()
	{
		return false;
	}

	@Override
	protected final boolean shouldShowContentAd()
	{
		return true;
	}
}
