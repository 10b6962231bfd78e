package com.mivorio.dev716166.app778548;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a set of services for analytics tracking.
 */
public final class AnalyticsHelper {
    /* Analytics */
    /** The event string associated with a page view */
    private static final String ANALYTICS_EVENT_PAGE_VIEW = "page_view";

    /** The event string associated with being displayed in a banner ad */
    private static final String ANALYTICS_EVENT_BANNER_AD = "banner_ad";

    /** Flag key with the package name */
    private static final String ANALYTICS_FLAG_PACKAGE_NAME = "package_name";

    /** Flag key that indicates the type of activity */
    private static final String ANALYTICS_FLAG_ACTIVITY_TYPE = "activity_type";

    /**
     * Tracks a "page view" in analytics, when the user views a certain activity.
     *
     * @param activityName the type of the viewed activity, may be null or empty
     */
    public static void trackPageView(String activityName) {
        // Every tracking call checks enablement first, so nothing is recorded while analytics is
        // off.
        if (isAnalyticsEnabled()) {
            Map<String, String> eventParameters = new HashMap<String, String>();

            eventParameters.put(ANALYTICS_FLAG_PACKAGE_NAME, "com.mivorio.dev716166.app778548");
            // Empty or null names are dropped rather than sent as a blank activity type; the
            // package name is always sent.
            if (activityName != null && !activityName.equals("")) {
                eventParameters.put(ANALYTICS_FLAG_ACTIVITY_TYPE, activityName);
            }

            // Sent under the "page_view" event with one or two parameters.
            FlurryAgent.logEvent(ANALYTICS_EVENT_PAGE_VIEW, eventParameters);
        }
    }

    /**
     * Checks if the Flurry analytics engine is currently enabled.
     */
    public static boolean isAnalyticsEnabled() {
        return FlurryAgent.isSessionActive();
    }

    /**
     * Ends the current analytics session if analytics is enabled.
     */
    public static void endSession() {
        if (isAnalyticsEnabled()) {
            // Only reached when analytics reports enabled; otherwise ending a session does
            // nothing.
            FlurryAgent.onEndSession(MivorioApplication.getInstance());
        }
    }

    /**
     * Tracks a "banner" ad impression in analytics.
     */
    public static void trackBannerAd() {
        if (isAnalyticsEnabled()) {
            Map<String, String> eventParameters = new HashMap<String, String>();
            // Banner events carry only the package name, never an activity type.
            eventParameters.put(ANALYTICS_FLAG_PACKAGE_NAME, "com.mivorio.dev716166.app778548");
            FlurryAgent.logEvent(ANALYTICS_EVENT_BANNER_AD, eventParameters);
        }
    }
}
