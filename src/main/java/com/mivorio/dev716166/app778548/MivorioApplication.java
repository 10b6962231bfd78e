package com.mivorio.dev716166.app778548;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The app's application class: keeps its instance and starts the analytics session.
 */
public class MivorioApplication extends Application
{
	private static MivorioApplication instance;

	public static MivorioApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before any screen exists; FallbackUtils reads it through getInstance().
		instance = this;
		// The listener logs the app launch each time a session starts.
		FlurryAgent.init(this, new AppLaunchListener());
	}
}
