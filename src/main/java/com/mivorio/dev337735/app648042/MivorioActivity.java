package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. Index screens build themselves with setupActivity(); detail screens get
 * their layout from setContentLayout() here and show a due interstitial when they open.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Laid over the manifest theme before any view is made.
        getTheme().applyStyle(getThemeStyle(), true);
        super.onCreate(savedInstanceState);
        if (isDetailScreen()) {
            setContentLayout();
            if (!isAdsDisabled()) {
                loadAds();
            }
            showInterstitial();
        }
    }

    /**
     * The app has no background image, so screens get the unpinned variant without one.
     */
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setContentLayout() {
    }

    protected void setMainLayout() {
    }

    protected void setupActivity() {
        setMainLayout();
        setupToolbar();
        if (!isAdsDisabled()) {
            initAds();
        }
    }

    protected void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected String getTitleText() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return "";
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean isAdsDisabled() {
        return !shouldShowAds();
    }

    public void initAds() {
    }

    public void loadAds() {
    }

    protected boolean isDetailScreen() {
        return false;
    }

    protected boolean showInterstitial() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Decides whether a screen shows an interstitial for its ad network.
     */
    public static class AdPolicy {
        private final InterstitialHelperBase interstitial = new InterstitialHelper();

        public boolean showIfDue(Activity activity, String network) {
            return !ActivityHelper.check(activity, network) && interstitial.showAdThen(null);
        }
    }
}
