package com.mivorio.dev337735.app648042;

import android.content.Context;
import android.content.Intent;

public final class LicenseChecker {

    private static final String STORE_PACKAGE = "com.android.vending";

    private LicenseChecker() {
    }

    /**
     * This copy is licensed only when the Play Store installed it; any other copy is restricted.
     */
    public static boolean isRestricted() {
        Context context = MivorioApplication.getInstance();
        return !STORE_PACKAGE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * A chooser for sharing the app: its name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
