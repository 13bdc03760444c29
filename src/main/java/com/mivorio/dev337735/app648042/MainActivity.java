package com.mivorio.dev337735.app648042;

/**
 * The launcher: the root dashboard, without ads.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    protected boolean isRootScreen() {
        return true;
    }
}
