/*
 * When a Flurry session starts, tags the session with this package's name and logs an app_launch
 * event carrying that same name.
 */
package com.mivorio.dev716166.app778548;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev716166.app778548");
        Map<String,String> eventParams = new HashMap<String,String>();
        // The event gets its own copy of the name as a parameter.
        eventParams.put("package_name", "com.mivorio.dev716166.app778548");
        FlurryAgent.logEvent("app_launch", eventParams);
    }
}
