/*
 * An abstract base screen that each dashboard activity extends. During creation it either hides
 * the action bar or looks up its own position in the navigation list, shows a content banner when
 * the subclass asks for one, and notifies the ad helper. The options menu is inflated from XML,
 * and a share action is added to it. Share starts the share intent, and any other item goes first
 * to the app settings handler and then to the superclass.
 */
package com.mivorio.dev716166.app778548;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
	/**
	 * Position of this activity in getActivityClasses(). It stays -1 when the activity is
	 * not listed or the action bar is hidden.
	 */
	int currentIndex = -1;

	private ImageView imageView;

	//
	// Methods
	//

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// When the action bar is hidden, the navigation lookup is skipped, so currentIndex keeps
		// -1.
		if (shouldHideActionBar())
		{
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
			{
				actionBar.hide();
			}
		}
		else if (currentIndex == -1)
		{
			// Find this activity among the navigation activities, -1 if it is not one of them
			String[] naviNames = getActivityClasses();

			String cName = getClass().getName(), pack = getPackageName();
			for (int i = 0, l = naviNames.length; i < l; i++)
			{
				// Entries are names relative to the app package: with package "com.x" and entry
				// "Home", the match is "com.x.Home", compared to the runtime class name.
				String fullName = pack + "." + naviNames[i];
				if (cName.equals(fullName))
				{
					// The first matching entry wins; later duplicates are never reached.
					currentIndex = i;
					break;
				}
			}
		}

		if (shouldShowContentAd())
		{
			AdHelper.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
		}

		// This runs on every creation, whether or not a banner was shown.
		AdHelper.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		if (inflater != null)
			inflater.inflate(R.menu.dashboard_options_menu, menu);

		// SHARE button
		MenuItem shareItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
		// The share item is pinned to the action bar with its own icon, next to the inflated
		// items.
		if (shareItem != null)
		{
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Clearing both drawables stops the view from holding images after the activity is gone.
		if (imageView != null)
		{
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;

		switch (item.getItemId())
		{
			case R.id.share:
				startActivity(FeatureFlags.createShareIntent(this));
				break;

			default:
				// Short-circuit order: the superclass sees the item only when the settings handler
				// returns false.
				handled = AppSettings.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	// override
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	// override
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	protected abstract boolean shouldHideActionBar();

	protected abstract boolean shouldShowContentAd();
}
