/*
 * Opens the photo index and then the pager as a user would, and checks that wallpaper appears in
 * none of their menus. The index cell's context menu and the photo's context menu must list only
 * Share, and the pager's options menu must lack the set_as_wallpaper item.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.Collections;

/** A copy that the Play Store did not install is restricted: neither screen offers wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void restrictedScreensOfferNoWallpaper() throws Exception {
        Gallery207146 gallery = Screens.gallery();
        assertEquals(Collections.singletonList("Share"),
                Screens.contextMenuTitles(gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView));

        // The pager opens on item 0, so page(pager, 0) is the page on screen.
        gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Gallery207146_Content pager = Screens.follow(gallery, Gallery207146_Content.class).get();
        // The menu is built by hand, as chooseOption does, so its items can be inspected without
        // choosing one.
        RoboMenu menu = new RoboMenu(pager);
        pager.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        View photo = PhotoPagerTest.page(pager, 0).findViewById(R.id.photo);
        assertEquals(Collections.singletonList("Share"), Screens.contextMenuTitles(photo));
    }
}
