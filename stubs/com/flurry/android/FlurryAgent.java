// Stands in for the Flurry analytics service, an outside service that is not rebuilt here: it keeps the
// session and records the events in memory, and sends nothing anywhere.
package com.flurry.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent
{
	private static FlurryAgentListener listener;
	private static boolean sessionActive;
	private static final Map<String, String> values = new HashMap<String, String>();
	private static final List<String> events = new ArrayList<String>();

	private FlurryAgent()
	{
	}

	/**
	 * Starts the app's first session now with the given listener, and a new one whenever a screen is
	 * created while none is on.
	 */
	public static synchronized void init(Application application, FlurryAgentListener sessionListener)
	{
		listener = sessionListener;
		sessionActive = false;
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
				startSession();
			}

			@Override
			public void onActivityStarted(Activity activity)
			{
			}

			@Override
			public void onActivityResumed(Activity activity)
			{
			}

			@Override
			public void onActivityPaused(Activity activity)
			{
			}

			@Override
			public void onActivityStopped(Activity activity)
			{
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
		});
		startSession();
	}

	private static void startSession()
	{
		synchronized (FlurryAgent.class)
		{
			if (sessionActive)
				return;
			sessionActive = true;
			events.add("session_start");
		}
		if (listener != null)
			listener.onSessionStarted();
	}

	/** Sets a value that goes with the session. */
	public static synchronized void addSessionProperty(String key, String value)
	{
		values.put(key, value);
	}

	/** Records an event with its parameters. */
	public static synchronized void logEvent(String event, Map<String, String> parameters)
	{
		// No cap on the number of parameters here, unlike Flurry, which keeps at most ten per
		// event.
		events.add(event + " " + new java.util.TreeMap<String, String>(parameters));
	}

	/** Whether a session is on. */
	public static synchronized boolean isSessionActive()
	{
		return sessionActive;
	}

	/** Ends the session. */
	public static synchronized void onEndSession(Context context)
	{
		if (sessionActive)
		{
			sessionActive = false;
			events.add("session_end");
		}
	}

	/** The events recorded so far, in order, each as its name and parameters. */
	public static synchronized List<String> getEvents()
	{
		return new ArrayList<String>(events);
	}

	/** The values set so far. */
	public static synchronized Map<String, String> getValues()
	{
		return new HashMap<String, String>(values);
	}
}
