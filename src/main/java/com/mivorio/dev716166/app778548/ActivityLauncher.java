package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens, behind the interstitial where the ad rules allow one.
 */
public final class ActivityLauncher
{
	public static void startActivity(final Activity activity, final Intent intent)
	{
		Runnable launch = new Runnable()
		{
			@Override
			public void run()
			{
				activity.startActivity(intent);
			}
		};

		// The launch is handed to the interstitial when it may show for this screen; otherwise it
		// runs at once.
		InterstitialHelperBase interstitial = AdHelper.getInterstitial();
		if (interstitial.canShowFor(activity))
			interstitial.showAd(launch);
		else
			launch.run();
	}
}
