package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells whether an app takes "set as" for images, and offers the system's own wallpaper chooser
 * as the fallback when none does.
 */
public final class FallbackUtils
{
	public static boolean canShowFallback()
	{
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void showFallback(Activity activity)
	{
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}

	public static boolean supportsAttachData()
	{
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	private static boolean resolves(Intent intent)
	{
		// Needs MivorioApplication.onCreate to have set the instance. Flags 0 leave out
		// MATCH_DEFAULT_ONLY, so activities without the DEFAULT category count too.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
