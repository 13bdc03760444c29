/*
 * Stand-in for the ad service's interstitial: this build has no ad SDK, so there is never an ad
 * and InterstitialHelperBase.showAdThen runs its action at once.
 */
package com.mivorio.dev337735.app648042;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void requestAd() {
    }

    @Override
    protected int getState() {
        return AdState.RUN_ON_CLOSE;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean canShowNow() {
        return false;
    }
}
