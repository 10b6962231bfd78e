package com.mivorio.dev716166.app778548;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsHelper$1 implements com.flurry.android.b {
    @Override
    public final void a() {
        // Sets the package name once as a standalone value, then repeats it inside the launch
        // event's parameters.
        com.flurry.android.a.a("package_name", "com.mivorio.dev716166.app778548");
        Map<String,String> eventParams = new HashMap<String,String>();
        eventParams.put("package_name", "com.mivorio.dev716166.app778548");
        // Unlike the helper methods, this fires without checking whether analytics is enabled.
        com.flurry.android.a.a("app_launch", eventParams);
    }
}
