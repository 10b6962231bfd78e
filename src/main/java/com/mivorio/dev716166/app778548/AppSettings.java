package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * App-wide settings: the theme, and the options items every screen shares.
 */
public final class AppSettings
{
	/** The application's theme from the manifest. */
	public static int getThemeId(Context context)
	{
		// The theme attribute of the application element; 0 when the manifest sets none.
		return context.getApplicationInfo().theme;
	}

	/** Up finishes the screen; any other item is left to the caller. */
	public static boolean handleOptionsItem(Activity activity, MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			activity.finish();
			return true;
		}
		// False lets MivorioActivity hand the item on to the framework.
		return false;
	}
}
