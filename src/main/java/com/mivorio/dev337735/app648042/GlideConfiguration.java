package com.mivorio.dev337735.app648042;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Decoded bitmaps prefer ARGB_8888, four bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
