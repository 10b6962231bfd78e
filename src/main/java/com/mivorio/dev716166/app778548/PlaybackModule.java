package com.mivorio.dev716166.app778548;

/**
 * Playback states, as InterstitialHelperBase.AudioServiceReceiver reads them. The app has no audio
 * player.
 */
public final class PlaybackModule {
    public enum PlaybackState {
        /**
         * Paused is the only state there is.
         */
        Paused
    }
}
