/*
 * Tests the licensed copy's set-as-wallpaper flow from the grid, the pager menu and a long press.
 * Each case saves the chosen asset into the public Pictures folder and expects a chooser wrapping
 * an attach-data intent for its MediaStore row; without storage permission the screen asks first,
 * and with no app for the chooser the photo is set directly.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * The licensed copy: its own JVM (see pom.xml), as Gallery207146 reads the licence state once.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensedWallpaperTest {

    @Before
    public void installedByThePlayStore() {
        // Makes LicenseChecker.isRestricted() false, as the installer now equals the store
        // package.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.mivorio.dev337735.app648042", "com.android.vending");
    }

    static void grantStorage() {
        // Granted only inside tests that skip the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Yin Yang Wallpapers/" + name);
    }

    /** The "Set as" chooser that the activity started, holding the MediaStore row of the saved copy. */
    static void assertSetAsChooser(Activity activity, String savedName, String asset) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must point at the media provider, not at the file itself.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
        // The saved file must hold the asset's exact bytes.
        assertArrayEquals(ShareTest.asset(asset), ShareTest.read(new FileInputStream(saved(savedName))));
    }

    @Test
    public void indexSavesThePhotoAndOffersSetAs() throws Exception {
        grantStorage();
        Gallery207146 gallery = Screens.gallery();
        Screens.choose(gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView, "Set as wallpaper");
        // Grid position 1 holds green_square.jpg.
        assertSetAsChooser(gallery, "wallpaper.jpg", "green_square.jpg");
        Screens.choose(gallery.recyclerView.findViewHolderForAdapterPosition(2).itemView, "Set as wallpaper");
        // A second save takes wallpaper1.jpg, so the first copy is not overwritten.
        assertSetAsChooser(gallery, "wallpaper1.jpg", "blue_triangle.jpg");
    }

    @Test
    public void indexAsksForStorageFirst() throws Exception {
        Gallery207146 gallery = Screens.gallery();
        Screens.choose(gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView, "Set as wallpaper");
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The test hands code 2 back below, as the screen would receive it.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission dialog as a started activity; pulling it here keeps
        // the next check clean.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial saves nothing and starts no chooser.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        grantStorage();
        // Permission is granted in the shadow before the result arrives, so the retried save can
        // write.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The deferred save is for the entry tapped earlier, position 0.
        assertSetAsChooser(gallery, "wallpaper.jpg", "red_circle.jpg");
    }

    @Test
    public void pagerSetsTheCurrentPhotoFromMenuAndLongPress() throws Exception {
        grantStorage();
        Gallery207146_Content pager = Screens.pager(3).get();
        // The menu acts on the page in front: yellow_diamond.jpg after opening with 3.
        Screens.chooseOption(pager, R.id.set_as_wallpaper);
        assertSetAsChooser(pager, "wallpaper.jpg", "yellow_diamond.jpg");

        pager.pager.setCurrentItem(2);
        // A long press on the page's photo uses that page's context menu.
        Screens.choose(PhotoPagerTest.page(pager, 2).findViewById(R.id.photo), "Set as wallpaper");
        assertSetAsChooser(pager, "wallpaper1.jpg", "blue_triangle.jpg");
    }

    @Test
    public void withNoAppForSetAsThePhotoIsSetDirectlyAndToastedOnce() throws Exception {
        grantStorage();
        Gallery207146 gallery = Screens.gallery();
        // no activity answers the chooser, and none the set-wallpaper action
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.choose(gallery.recyclerView.findViewHolderForAdapterPosition(3).itemView, "Set as wallpaper");
        assertArrayEquals(ShareTest.asset("yellow_diamond.jpg"), WallpaperManagerShadow.lastStream);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers both queued broadcasts before counting toasts; two changes must yield a single
        // toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
