package com.mivorio.dev716166.app778548;

/**
 * The points at which an interstitial's pending action runs (InterstitialHelperBase.getAdState()).
 */
public final class AdState {
    /**
     * Values getAdState() returns; each names when the pending action runs.
     */
    public static final int BEFORE_SHOW = 0;
    public static final int ON_SHOW = 1;
    public static final int ON_PAUSE = 2;
    public static final int ON_STOP = 3;
}
