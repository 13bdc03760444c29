/*
 * Abstract base for dashboard screens built on MivorioRecyclerActivity, with subclasses deciding
 * whether they are the root screen and whether ads show. onCreate turns off up navigation on the
 * root screen. Otherwise it records the subclass's position in getActivityClasses(), then sets up
 * the banner and notifies AdBannerHelper. The options menu adds a share action, and other item
 * selections go to MenuActionHandler before the superclass. onDestroy releases the background
 * image's drawables.
 */
package com.mivorio.dev337735.app648042;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView backgroundImage;

    //Index of this activity's class within the screen class names, or -1 if not listed
    int matchedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected abstract boolean shouldShowAds();

    protected abstract boolean isRootScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRootScreen()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        else if (matchedIndex == -1) {
            //Check if the class name of the current extended activity matches one of the listed screen classes and store its index
            int i = 0;
            // The match compares the runtime class name against the package name plus "." plus
            // each listed entry. For example, package com.x with entry "Foo" matches com.x.Foo,
            // and the first matching entry wins.
            int found = -1;
            String[] subScreens = getActivityClasses();
            String currentClassName = getClass().getName();
            String packageNameDot = getPackageName() + ".";
            for (String s : subScreens) {
                if (currentClassName.equals(packageNameDot + s)) {
                    found = i;
                    break;
                }
                i++;
            }
            matchedIndex = found;
        }
        // The banner container is looked up by R.id.contentAdLayout, so the content view must hold
        // that id by this point.
        if (shouldShowAds()) {
            AdBannerHelper.setupBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout));
        }
        // Called for every screen, whether or not it shows ads.
        AdBannerHelper.notifyScreenCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after inflation, so the share item exists even when no inflater was
        // available.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share is checked before MenuActionHandler, so that handler never sees R.id.share.
        if (item.getItemId() == R.id.share) {
            startActivity(LicenseChecker.createShareIntent(this));
            return true;
        }

        // A true result means MenuActionHandler consumed the item, and the superclass is skipped.
        if (MenuActionHandler.handleOptionsItem(this, item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
