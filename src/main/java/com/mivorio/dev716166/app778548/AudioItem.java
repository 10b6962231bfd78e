package com.mivorio.dev716166.app778548;

import android.os.Parcelable;

/**
 * An audio item, as handed on in InterstitialHelperBase.AudioServiceReceiver's broadcast. The app has
 * no audio player.
 */
public interface AudioItem extends Parcelable {
}
