package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.content.Intent;

/**
 * Chooses how a photo becomes the wallpaper when the screens cannot set it themselves.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether a setting asks for the "Set as" chooser before Gingerbread, where the callers would
     * otherwise set the stream directly. This app has no such setting.
     */
    public static boolean isChooserPreferred() {
        return false;
    }

    /**
     * Whether an app answers the system's set-wallpaper action.
     */
    public static boolean hasFallbackHandler() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void handleFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
