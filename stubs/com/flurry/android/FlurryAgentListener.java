// Stands in for the Flurry analytics service, an outside service that is not rebuilt here: the listener
// that the stand-in FlurryAgent calls when a session starts.
package com.flurry.android;

public interface FlurryAgentListener
{
	/** Called when a session starts. */
	void onSessionStarted();
}
