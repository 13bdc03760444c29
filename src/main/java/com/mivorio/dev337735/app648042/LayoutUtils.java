package com.mivorio.dev337735.app648042;

import android.content.Context;

public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.use_adaptive_columns);
    }

    /**
     * The column width, in pixels, that the adaptive grid aims for with one span.
     */
    public static int getBaseWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.base_column_width);
    }
}
