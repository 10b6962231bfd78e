package com.mivorio.dev716166.app778548;

import android.app.Activity;

/**
 * The app's interstitial. The app ships no ad network, so an ad counts as loaded only while one of
 * the display rules is enabled; the pending launch runs before any ad.
 */
final class InterstitialHelper extends InterstitialHelperBase
{
	private boolean loaded;

	@Override
	protected int getAdState()
	{
		// BEFORE_SHOW: showAd runs the pending launch at once.
		return AdState.BEFORE_SHOW;
	}

	@Override
	protected boolean canShowFor(Activity activity)
	{
		// Only the app's own screens carry the ad and helper switches.
		if (!(activity instanceof MivorioActivity))
			return false;
		MivorioActivity screen = (MivorioActivity) activity;
		return screen.isAdEnabled() && screen.isHelperEnabled() && AdHelper.canShowOn(activity, activity.getWindow().getDecorView());
	}

	@Override
	protected boolean isLoaded()
	{
		return loaded;
	}

	@Override
	protected void loadAd()
	{
		// Follows the rules at load time; a rule enabled later takes effect only with the next
		// loadAd.
		loaded = AdHelper.hasEnabledRule();
	}

	@Override
	protected boolean isReady()
	{
		return enabled && loaded;
	}
}
