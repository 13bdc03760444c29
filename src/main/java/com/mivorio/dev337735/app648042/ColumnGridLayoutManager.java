package com.mivorio.dev337735.app648042;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * This GridLayoutManager will dynamically set the SpanCount based on the computeSpanCount
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak so the layout manager never keeps a detached RecyclerView alive. It holds null while
     * detached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    /**
     * Mirrors the last value passed to setSpanCount and is the starting point for every recompute.
     * Adapted counts go to super.setSpanCount, so they never become a starting point.
     */
    protected int currentSpanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Calculate the number of columns need for the grid
     *
     * @return The number of columns or grid spans
     */
    protected final int computeSpanCount(final int spanCount) {
        //If the reference is lost then just return the default spanCount
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (null == recyclerView) {
            return spanCount;
        }
        //If the recyclerView has no size then the size calculations won't work.
        //So add in the SpanCountUpdater and let that recalculate the column try again after the recyclerView gets its upcoming layout changes
        else if (0 == recyclerView.getWidth()) {
            // Each zero-width call registers another one-shot updater, which removes itself when
            // it runs.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return spanCount;
        }

        final Context context = recyclerView.getContext();

        if (LayoutUtils.useAdaptiveColumns(context)) {
            final int totalWidth = recyclerView.getWidth();
            // spanCount must be positive. E.g. a base width of 360 over 2 spans wants 180px
            // columns. At 1080px wide, 2 to 6 spans give 540, 360, 270, 216 and 180, and 7 gives
            // 154, so 6 is chosen.
            final int desiredColumnWidth = LayoutUtils.getBaseWidth(context) / spanCount;
            int lowestWidthDiff = Integer.MAX_VALUE;
            int lowestSpanCount = spanCount;
            int prevWidthDiff = Integer.MAX_VALUE;
            // Tries spanCount up to spanCount + 8, so the result is never below spanCount.
            final int max_increase = 9;

            //Loop through potential additional columns if the desiredColumn Width is still off
            for ( int i = 0; i < max_increase; i++ ) {
                final int tmpSpanCount = spanCount + i;
                final int columnWidth = totalWidth / tmpSpanCount;

                final int widthDiff = Math.abs(columnWidth - desiredColumnWidth);

                //Keep the span count whose column width is closest to the desired width
                if ( widthDiff < lowestWidthDiff ) {
                    lowestWidthDiff = widthDiff;
                    lowestSpanCount = tmpSpanCount;
                }
                else if ( widthDiff > prevWidthDiff ) {
                    // Column width only shrinks as spans grow, so once the gap widens it cannot
                    // narrow again. Ties keep the smaller count.
                    break;
                }

                prevWidthDiff = widthDiff;
            }

            return lowestSpanCount;
        }
        else {
            return spanCount;
        }
    }

    /**
     * Hook that gets called when this is first attached to the RecyclerView
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerViewRef = new WeakReference<>(view);

        // Recomputes from the requested count, not from the adapted one applied last.
        super.setSpanCount(computeSpanCount(currentSpanCount));
    }

    /**
     * Hook that gets called when this is removed from the RecyclerView
     */
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        currentSpanCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;
        public SpanCountUpdater(RecyclerView whichRecyclerView) {
            recyclerView = whichRecyclerView;
        }

        /**
         * One-shot: it unregisters before recomputing. If the width is still 0, the recompute
         * registers a fresh updater.
         */
        @Override
        public final void onGlobalLayout() {
            //Remove itself from the OnGlobalLayoutListeners
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            //Now that the recyclerView has a measured size, calculate the spanCount and update the layout manager
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(currentSpanCount));
        }
    }
}
