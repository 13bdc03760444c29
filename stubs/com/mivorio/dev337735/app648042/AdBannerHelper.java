/*
 * Stand-in for the ad service's banners: this build has no ad SDK and every screen names the ad
 * network "none", so no banner is ever shown and the ad layout stays empty and hidden.
 */
package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBannerHelper {

    private AdBannerHelper() {
    }

    public static void setupBanner(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.AdPosition position) {
        hide(adLayout);
    }

    public static void notifyScreenCreated() {
    }

    public static void onInterstitialDone() {
    }

    private static void hide(LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
