package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.content.Intent;

/**
 * Switches for the app's features, and the intent that shares the app itself.
 */
public final class FeatureFlags
{
	public static boolean isWallpaperDisabled()
	{
		return false;
	}

	/** A chooser that shares a text naming the app with its store link. */
	public static Intent createShareIntent(Activity activity)
	{
		String appName = activity.getString(R.string.app_name);
		// Built from the running package name, so the link always names this build's own package.
		String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// share_app_text takes the app name, then the link, as its two format arguments.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName, link));
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
