/*
 * Base for interstitial ad helpers. Subclasses report the ad state, eligibility, loading and
 * readiness, while this class holds one pending action to run around an ad and decides when to run
 * it from that state. showAd stores the action and runs it at once for BEFORE_SHOW, or when no ad
 * is ready or the state is ON_SHOW. Otherwise the action waits for the activity pause or stop hook
 * whose state matches. Static fields hold audio playback state shared by all helpers.
 */
package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	//Timing-related vars
	protected abstract int getAdState();

	//Activity is ads-eligible
	protected abstract boolean canShowFor(Activity activity);

	//Type-specific load / check / show code
	protected abstract boolean isLoaded();
	protected abstract void loadAd();
	protected abstract boolean isReady();

	static AudioItem currentAudio;
	static boolean resumeAudio;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null) {
				String action = intent.getAction();
				if ("".equals(action)) {
					String info = intent.getStringExtra("");
					switch (PlaybackModule.PlaybackState.valueOf(info)) {
						case Paused:
							// One-shot: the first Paused broadcast after resumeAudio is set stores
							// the parcelable audio item and clears the flag.
							if (resumeAudio) {
								currentAudio = intent.getParcelableExtra("");
								resumeAudio = false;
							}
							break;
						default: break;
					}
				}
			}
		}
	}

	/**
	 * A single slot, so a showAd call replaces an action that has not yet run.
	 */
	private Runnable pendingAction;

	private void runPendingAction()
	{		
		if (pendingAction != null) {
			pendingAction.run();
			// Cleared after running, so later triggers within the same showAd cycle do nothing.
			pendingAction = null;
		}
	}

	public final boolean showAd(Runnable action)
	{
		pendingAction = action;
		// Example: with state BEFORE_SHOW and an ad ready, the action runs here, and the check
		// below finds the slot already empty.
		if (getAdState() == AdState.BEFORE_SHOW) {
			runPendingAction();
			AdHelper.resetInterstitial();
		}
		boolean isReady = isReady();
		if (!isReady || getAdState() == AdState.ON_SHOW) {
			runPendingAction();
			AdHelper.resetInterstitial();
		}

		// Reports readiness even when the action has already run.
		return isReady;
	}

	protected void onAdDismissed() {
	}
	protected final void onActivityPause()
	{
		// The action is deferred to pause only for ON_PAUSE; the interstitial is reset on every
		// pause.
		if (getAdState() == AdState.ON_PAUSE)
		{
			runPendingAction();
		}

		AdHelper.resetInterstitial();
	}

	protected final void onActivityStop()
	{
		//Activity is definitely backgrounded and invisible
		if (getAdState() == AdState.ON_STOP) {
			runPendingAction();
		}
		AdHelper.resetInterstitial();
	}

	boolean enabled = true;
}
