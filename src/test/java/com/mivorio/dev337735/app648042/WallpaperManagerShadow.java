package com.mivorio.dev337735.app648042;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replaces Robolectric's WallpaperManager shadow, which fails at sdk 35 (its signatures name an
 * API 36 class). Records the stream a wallpaper is set from.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    static byte[] lastStream;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        lastStream = ShareTest.read(data);
        return 1;
    }

    @Resetter
    public static void reset() {
        lastStream = null;
    }
}
