/*
 * Tests the photo index: the grid shows four distinct thumbnails with ads hidden, and a tap opens
 * the pager at that index. It also checks that ImageLoadTask caches each decoded thumbnail but
 * sets it only on a view whose tag still names the path.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    @Test
    public void gridShowsEachThumbnailAndATapOpensThePager() throws Exception {
        final Gallery207146 gallery = Screens.gallery();
        // The index hides its content ad slot.
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(4, gallery.recyclerView.getAdapter().getItemCount());
        final Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            final ImageView thumbnail = (ImageView) gallery.recyclerView.findViewHolderForAdapterPosition(i)
                    .itemView.findViewById(R.id.thumbnail);
            // Thumbnails decode on a background task, so the test polls until each appears.
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Four distinct centre colours prove four different images.
            colours.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }
        assertEquals(4, colours.size());

        gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery207146_Content.class.getName(), next.getComponent().getClassName());
        // The pager receives the tapped position as index_position; -1 would mean it was missing.
        assertEquals(1, next.getIntExtra("index_position", -1));
    }

    @Test
    public void loadedThumbnailIsCachedButShownOnlyWhileTheTagNamesIt() throws Exception {
        String path = "Gallery207146/gallery_0/green_square.jpg";
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        final ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        // ImageLoadTask reads the layout width in its constructor, so params must be set first.
        recycled.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
        // Tagged for another path, as a recycled cell would be.
        recycled.setTag("Gallery207146/gallery_0/red_circle.jpg");
        final ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
        waiting.setTag(path);

        // run one after the other: the recycled cell's task is done when the waiting cell shows
        new ImageLoadTask(recycled, path).execute();
        new ImageLoadTask(waiting, path).execute();
        Screens.waitFor(() -> waiting.getDrawable() != null);
        // The decoded image reached the cache but not the mismatched view.
        assertNull(recycled.getDrawable());
        // A cache hit never touches the task, so null is allowed here and the same drawable comes
        // back.
        assertSame(waiting.getDrawable(), cache.getDrawable(path, null));
    }
}
