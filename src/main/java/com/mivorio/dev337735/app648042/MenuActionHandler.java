package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

public final class MenuActionHandler {

    private MenuActionHandler() {
    }

    /**
     * Up (home) goes back to the parent the manifest names. Returns whether the item was handled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent parent = NavUtils.getParentActivityIntent(activity);
            parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(parent);
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The theme the activity runs with: its own from the manifest, else the application's.
     */
    public static int getThemeId(Context context) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, context.getClass()), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }
}
