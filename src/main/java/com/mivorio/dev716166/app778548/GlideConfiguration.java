package com.mivorio.dev716166.app778548;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(GlideBuilder builder)
    {
        // Decodes images at 32 bits per pixel instead of the lower-quality default format.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
