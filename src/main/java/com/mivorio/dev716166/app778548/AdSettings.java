package com.mivorio.dev716166.app778548;

/**
 * Ad settings: where an ad can be placed.
 */
public final class AdSettings {
    /**
     * CONTENT is the only placement there is.
     */
    public enum Placement {
        /** The banner area of a screen's content (contentAdLayout) */
        CONTENT
    }
}
