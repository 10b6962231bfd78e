package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The {@link NoopAdPolicyA} class represents an ad rule that will never
 * allow an ad to be shown by ever returning false in
 * {@link AdDisplayRule#canShowOn(android.app.Activity, android.view.View)}.
 * Disabled by returning {@code false}.
 */
public final class NoopAdPolicyA extends AdDisplayRule {

    @Override
    protected final boolean isEnabled() {
        // Reports this rule as off, so it never takes part in ad decisions.
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View view) {
        // Rejects every activity and view alike, so no ad is shown through this rule.
        return false;
    }

    @Override
    public final boolean canInsertInto(Activity activity, ViewGroup viewParent, int position) {
        // Refuses insertion at every position, including out-of-range ones, without inspecting the
        // parent.
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
