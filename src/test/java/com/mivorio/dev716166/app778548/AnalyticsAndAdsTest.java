/*
 * Runs the screens under Robolectric and checks the event strings FlurryAgent.getEvents() returns
 * through launch, page views and a stop. It also checks that the shipped rules hide every banner
 * and let ActivityLauncher start a screen directly. With a ready stub interstitial, it checks when
 * showAd's pending action runs for each AdState.
 */
package com.mivorio.dev716166.app778548;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Analytics through the screens' lifecycle, and the ad rules around the banner and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest
{
	/**
	 * Every event carries the package name as a parameter, in this printed form.
	 */
	private static final String PACKAGE = "package_name=com.mivorio.dev716166.app778548";

	@Test
	public void sessionLogsLaunchThenAPageViewPerScreenAndEndsWhenAScreenStops()
	{
		// The application's onCreate has already started a session, so the log from its last
		// session_start holds exactly the launch event; later checks read only from before.size()
		// on.
		List<String> before = FlurryAgent.getEvents();
		List<String> launch = before.subList(before.lastIndexOf("session_start"), before.size());
		assertEquals(Arrays.asList("session_start", "app_launch {" + PACKAGE + "}"), launch);
		assertEquals("com.mivorio.dev716166.app778548", FlurryAgent.getValues().get("package_name"));

		ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
		Robolectric.buildActivity(Gallery144090.class).setup();
		// As the expected list shows, stopping the dashboard ends the session while Photo Index is
		// still started, and the next screen begins a new session with a fresh app_launch.
		dashboard.pause().stop();
		Intent photo = new Intent(RuntimeEnvironment.getApplication(), Gallery144090_Content.class);
		Robolectric.buildActivity(Gallery144090_Content.class, photo).setup();

		List<String> events = FlurryAgent.getEvents();
		assertEquals(Arrays.asList(
				"page_view {activity_type=Dashboard, " + PACKAGE + "}",
				"page_view {activity_type=Photo Index, " + PACKAGE + "}",
				"session_end",
				"session_start",
				"app_launch {" + PACKAGE + "}",
				"page_view {activity_type=Photo, " + PACKAGE + "}"),
				events.subList(before.size(), events.size()));
	}

	@Test
	public void rulesHideEveryBannerAndLetTheLaunchRunAtOnce()
	{
		// Each screen's contentAdLayout ends GONE and no banner_ad event is logged: showBanner's
		// branch where canShowOn is false.
		Activity[] screens = {
				Robolectric.setupActivity(Dashboard.class),
				Robolectric.setupActivity(Gallery144090.class),
				Robolectric.setupActivity(Gallery144090_Content.class)};
		for (Activity screen : screens)
			assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
		assertFalse(FlurryAgent.getEvents().toString().contains("banner_ad"));

		Intent next = new Intent(screens[0], Gallery144090.class);
		ActivityLauncher.startActivity(screens[0], next);
		// The started intent is the very one passed, so canShowFor was false and the launch ran at
		// once rather than waiting on an ad.
		assertEquals(next, shadowOf(screens[0]).getNextStartedActivity());
	}

	/** An interstitial whose ad is ready, with its pending action due at the given point. */
	private static final class ReadyInterstitial extends InterstitialHelperBase
	{
		private final int state;

		ReadyInterstitial(int state)
		{
			this.state = state;
		}

		@Override
		protected int getAdState()
		{
			return state;
		}

		@Override
		protected boolean canShowFor(Activity activity)
		{
			return true;
		}

		@Override
		protected boolean isLoaded()
		{
			return true;
		}

		@Override
		protected void loadAd()
		{
		}

		@Override
		protected boolean isReady()
		{
			return true;
		}
	}

	@Test
	public void pendingActionRunsOnceAtItsOwnPoint()
	{
		final int[] runs = new int[1];
		Runnable action = new Runnable()
		{
			@Override
			public void run()
			{
				runs[0]++;
			}
		};
		// For each state: the runs after showAd, after the pause (only on-stop still waits), and
		// after the screen has stopped.
		int[][] expected = {{AdState.BEFORE_SHOW, 1}, {AdState.ON_SHOW, 1}, {AdState.ON_PAUSE, 0}, {AdState.ON_STOP, 0}};
		for (int[] point : expected)
		{
			runs[0] = 0;
			// A fresh interstitial per state, so no pending action carries over from the previous
			// state.
			ReadyInterstitial interstitial = new ReadyInterstitial(point[0]);
			interstitial.showAd(action);
			assertEquals("state " + point[0], point[1], runs[0]);
			interstitial.onActivityPause();
			assertEquals("state " + point[0], point[0] == AdState.ON_STOP ? 0 : 1, runs[0]);
			interstitial.onActivityStop();
			// A second pause and stop must not run the action again, so every state ends at
			// exactly one run.
			interstitial.onActivityPause();
			interstitial.onActivityStop();
			assertEquals("state " + point[0], 1, runs[0]);
		}
	}
}
