package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A rule that decides where ads may be shown. AdHelper asks the enabled rules in getPriority() order.
 */
public abstract class AdDisplayRule {
    /**
     * Only enabled rules are asked, and AdHelper lets the first enabled one decide alone.
     */
    protected abstract boolean isEnabled();

    protected abstract boolean canShowOn(Activity activity, View view);

    /**
     * Asked with the parent and the position an ad would take in it.
     */
    public abstract boolean canInsertInto(Activity activity, ViewGroup viewParent, int position);

    protected abstract int getPriority();
}
