/*
 * Starts activities through one shared interstitial helper, which decides whether an ad shows
 * before the screen opens.
 */
package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens, giving a due interstitial the chance to show first.
 */
public final class ActivityLauncher {

    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private ActivityLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        interstitial.showAdThen(new Runnable() {
            @Override
            public void run() {
                // Deferred into the callback so the start can wait for the ad.
                activity.startActivity(intent);
            }
        });
    }
}
