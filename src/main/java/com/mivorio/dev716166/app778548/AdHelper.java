package com.mivorio.dev716166.app778548;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the app's ads where its display rules allow them: the banner area of a screen and the
 * interstitial before a new screen.
 */
public final class AdHelper {
    /** The app's display rules, highest getPriority() first. */
    private static final List<AdDisplayRule> rules = new ArrayList<AdDisplayRule>(Arrays.asList(
            new NoopAdPolicyA(), new NoopAdPolicyB(), new NoopAdPolicyC(), new NoopAdPolicyD()));

    static {
        Collections.sort(rules, new Comparator<AdDisplayRule>() {
            @Override
            public int compare(AdDisplayRule a, AdDisplayRule b) {
                // Higher priority sorts first. Collections.sort is stable, so equal priorities
                // keep their listed order.
                return b.getPriority() - a.getPriority();
            }
        });
    }

    /**
     * One interstitial for the whole app: every screen's pause and stop reach this same instance.
     */
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    public static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /** The first enabled rule decides; with none enabled, no ad is shown. */
    static boolean canShowOn(Activity activity, View view) {
        for (AdDisplayRule rule : rules) {
            if (rule.isEnabled()) {
                return rule.canShowOn(activity, view);
            }
        }
        return false;
    }

    /**
     * InterstitialHelper counts its ad as loaded only while this is true.
     */
    static boolean hasEnabledRule() {
        for (AdDisplayRule rule : rules) {
            if (rule.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a banner in the layout where the rules allow it, and tracks it; otherwise the area is
     * hidden.
     */
    public static void showBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        // A screen without a banner area passes null and gets nothing, not even hiding.
        if (layout == null) {
            return;
        }
        // The layout itself is the view the rule judges.
        if (canShowOn(activity, layout)) {
            layout.setVisibility(View.VISIBLE);
            AnalyticsHelper.trackBannerAd();
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /** Loads the interstitial for the next launch when none is loaded. */
    public static void onActivityCreated() {
        if (!interstitial.isLoaded()) {
            interstitial.loadAd();
        }
    }

    /** The interstitial has had its turn: a new one is loaded for the next launch. */
    public static void resetInterstitial() {
        // Reloads even when an ad is loaded, unlike onActivityCreated.
        interstitial.loadAd();
    }
}
