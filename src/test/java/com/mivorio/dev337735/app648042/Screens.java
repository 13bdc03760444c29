package com.mivorio.dev337735.app648042;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Opens the app's screens the way a user reaches them, from the launcher on. */
final class Screens {

    private Screens() {
    }

    /** Creates the launcher activity that the manifest names, as Android would. */
    static Activity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Starts the activity that the last one asked for. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent());
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The photo index, reached from the dashboard. */
    static Gallery207146 gallery() throws Exception {
        Activity dashboard = start();
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        return follow(dashboard, Gallery207146.class).get();
    }

    /** The photo pager, reached by a tap on a cell of the photo index. */
    static ActivityController<Gallery207146_Content> pager(int index) throws Exception {
        Gallery207146 gallery = gallery();
        gallery.recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        return follow(gallery, Gallery207146_Content.class);
    }

    /** Builds the options menu as the action bar would and picks the item with that id. */
    static boolean chooseOption(Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return activity.onOptionsItemSelected(menu.findItem(id));
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Long-presses the view and lists the titles of its context menu. */
    static List<String> contextMenuTitles(View view) {
        view.performLongClick();
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Long-presses the view and picks the context menu item with that title. */
    static void choose(View view, String title) {
        int position = contextMenuTitles(view).indexOf(title);
        if (position < 0) {
            throw new AssertionError("no " + title);
        }
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(position);
    }
}
