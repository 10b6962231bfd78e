package com.mivorio.dev716166.app778548;

/**
 * The largest bitmap the screen's canvas can draw. The defaults are safe on any device;
 * MaxTextureSizeLinearLayout records the real values on its first hardware-accelerated draw.
 */
final class TextureLimits {
    /**
     * ImageLoadTask takes both as the bounds for its sample size.
     */
    static int maxBitmapWidth = 2048;
    static int maxBitmapHeight = 2048;
}
