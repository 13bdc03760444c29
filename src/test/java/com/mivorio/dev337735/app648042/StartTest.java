/*
 * Starts the app from its launch intent and checks the dashboard: one entry, Photos, a hidden ad
 * layout and no up arrow, with a tap that opens the photo index. The index's up action starts the
 * dashboard again and finishes itself. Further tests check that a wide screen keeps its grid span
 * count after the grid is detached and re-added, and that the dashboard's share option sends a
 * plain-text chooser.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The start, as a launcher runs it: README's start command runs the first test. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void dashboardListsTheGalleryAndATapOpensIt() throws Exception {
        Activity dashboard = Screens.start();
        RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Prints the screen and its entries before any assert, so a command-line run shows what
        // the launcher opened even when a check fails.
        System.out.println("Started " + dashboard.getClass().getSimpleName() + " \"" + dashboard.getTitle() + "\", listing:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i)).getText());
        }
        assertEquals(1, grid.getChildCount());
        assertEquals("Photos", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());
        // Home-as-up is read by masking the display options; the dashboard is the top screen, so
        // the flag must be clear.
        assertFalse((((MainActivity) dashboard).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        grid.getChildAt(0).performClick();
        Gallery207146 gallery = Screens.follow(dashboard, Gallery207146.class).get();
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // up returns to the dashboard
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // Up is checked two ways: the next started intent names MainActivity, and the index is
        // finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void wideDashboardKeepsItsColumnsWhenReattached() throws Exception {
        Activity dashboard = Screens.start();
        RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // 1080px wide: 6 columns of 180px, the width that 360dp over the 2 asked-for spans wants
        assertEquals(6, layout.getSpanCount());
        // Removing and re-adding the grid runs its detach and attach again, after which the span
        // count must still be 6.
        ViewGroup parent = (ViewGroup) grid.getParent();
        parent.removeView(grid);
        parent.addView(grid, 0);
        assertEquals(6, layout.getSpanCount());
    }

    @Test
    public void shareSendsTheAppNameAndStorePage() throws Exception {
        Activity dashboard = Screens.start();
        // chooseOption returns onOptionsItemSelected's result, so true means the share item was
        // handled.
        assertTrue(Screens.chooseOption(dashboard, R.id.share));

        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text joins the app name and the package's store page with a colon and a space.
        assertEquals("text/plain", send.getType());
        assertEquals("Wallpaper Gallery: https://play.google.com/store/apps/details?id=com.mivorio.dev337735.app648042",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
