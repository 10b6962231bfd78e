package com.mivorio.dev716166.app778548;

import android.app.Application;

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
		instance = this;
		// The listener logs the app launch each time a session starts.
		com.flurry.android.a.a(this, new AnalyticsHelper$1());
	}
}
