package com.mivorio.dev337735.app648042;

import android.app.Activity;

/**
 * Per-screen ad settings.
 */
public class ActivityHelper {

    /**
     * Whether the screen's ads are disabled: they are for the network "none".
     */
    public static boolean check(Activity activity, String network) {
        return "none".equals(network);
    }
}
