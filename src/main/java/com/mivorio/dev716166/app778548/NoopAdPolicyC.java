package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * This is a boilerplate policy class that never allows an ad to be shown.
 * Disabled by overriding the {@link #isEnabled()} method to always return {@code false}.
 */
public final class NoopAdPolicyC extends AdDisplayRule {

    @Override
    protected final boolean isEnabled() {
        // Always off, so callers that check enablement skip this rule.
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View view) {
        // Ignores both arguments, so null activity or view cannot fail here.
        return false;
    }

    @Override
    public final boolean canInsertInto(Activity activity, ViewGroup viewParent, int position) {
        // No position is ever accepted for an ad slot.
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
