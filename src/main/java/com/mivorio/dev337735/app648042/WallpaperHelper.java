package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Chooses how a photo becomes the wallpaper when the screens cannot set it themselves.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * The "Set as" chooser is preferred from Gingerbread on; older platforms are not forced to it.
     */
    public static boolean isChooserPreferred() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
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
