/*
 * Checks both share paths, each an ACTION_SEND wrapped in a chooser: the photo index shares a
 * bundled asset through FileAssetProvider, and the pager shares a copy under the app's provider
 * authority. read and asset give the exact bytes of a bundled photo to compare with what the
 * content resolver returns, and sharedStream unwraps the chooser the activity last started. The
 * failure cases check that a URI naming no asset throws FileNotFoundException and that a copy that
 * cannot be written starts no activity.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Drains the stream in 8 KB chunks and closes it; the loop stops when read returns 0 or -1, so
     * an empty stream yields an empty array.
     */
    static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = input.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        input.close();
        return out.toByteArray();
    }

    static byte[] asset(String name) throws IOException {
        // Bundled photos sit under Gallery207146/gallery_0, so callers pass the file name alone,
        // such as blue_triangle.jpg.
        return read(RuntimeEnvironment.getApplication().getAssets().open("Gallery207146/gallery_0/" + name));
    }

    /** The stream of the ACTION_SEND inside the chooser that the activity started. */
    static Uri sharedStream(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next share
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void indexSharesTheAssetThroughFileAssetProvider() throws Exception {
        Gallery207146 gallery = Screens.gallery();
        // Position 2 of the index holds the blue triangle, whose bytes the stream must match.
        Screens.choose(gallery.recyclerView.findViewHolderForAdapterPosition(2).itemView, "Share");
        Uri stream = sharedStream(gallery);
        assertEquals("com.mivorio.dev337735.app648042.provider.FileAssetProvider", stream.getAuthority());

        ContentResolver resolver = gallery.getContentResolver();
        // Bytes, type and the query's name, size and MIME columns must all agree with the asset,
        // as a receiving app would read them.
        assertArrayEquals(asset("blue_triangle.jpg"), read(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        Cursor cursor = resolver.query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("blue_triangle.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        assertEquals(asset("blue_triangle.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
    }

    @Test
    public void assetProviderRefusesAUriNamingNoAsset() throws Exception {
        // Built by hand with a path that names no bundled asset.
        Uri missing = Uri.parse("content://com.mivorio.dev337735.app648042.provider.FileAssetProvider/Gallery207146/none.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void pagerSharesACopyThroughFileProviderWrapper() throws Exception {
        // Item 3 is the yellow diamond, and true means the share item was handled.
        Gallery207146_Content pager = Screens.pager(3).get();
        assertTrue(Screens.chooseOption(pager, R.id.share));
        Uri stream = sharedStream(pager);
        // This authority differs from the index's, showing the pager shares a copy rather than the
        // asset itself.
        assertEquals("com.mivorio.dev337735.app648042.provider", stream.getAuthority());
        assertArrayEquals(asset("yellow_diamond.jpg"), read(pager.getContentResolver().openInputStream(stream)));

        // The photo's context menu offers the same share; on item 0 it must carry the red circle.
        pager.pager.setCurrentItem(0);
        Screens.choose(PhotoPagerTest.page(pager, 0).findViewById(R.id.photo), "Share");
        assertArrayEquals(asset("red_circle.jpg"), read(pager.getContentResolver().openInputStream(sharedStream(pager))));
    }

    @Test
    public void pagerShareThatCannotCopyStartsNothing() throws Exception {
        Gallery207146_Content pager = Screens.pager(0).get();
        // the copy fails: a plain file stands where the files folder should be
        File files = pager.getFilesDir();
        // Both steps must succeed, joined by &&, before the share is tried, so any write into the
        // files folder then fails.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(Screens.chooseOption(pager, R.id.share));
        // The option still reports handled, but no chooser was recorded.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }
}
