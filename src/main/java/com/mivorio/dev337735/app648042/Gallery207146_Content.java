/*
 * Shows a swipeable full-screen gallery of bundled asset images, one page per entry of the
 * Gallery207146_photo_files string array, each page a PhotoViewerFragment built with its title and
 * caption. The activity owns the caption visibility flag. It pushes that flag into live fragments
 * on scroll, on page selection and from the options menu, and saves it across recreation under
 * "CaptionState". Sharing copies the current asset into the app's files directory and sends it
 * through a FileProvider content URI. Setting a wallpaper first checks external-storage write
 * permission, then either copies the asset into a public Pictures subfolder and offers a "set as"
 * chooser, or streams it straight to WallpaperManager, after which a wallpaper-changed receiver
 * turns the wallpaperPending flag into a success toast.
 */
package com.mivorio.dev337735.app648042;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own pager's page-change listener; onCreate registers it with the pager.
 */
public class Gallery207146_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one AdPolicy object serves every instance of this activity and is not reset when
     * the activity is recreated.
     */
    private static MivorioActivity.AdPolicy interstitialHelper = new MivorioActivity.AdPolicy();
    /**
     * Set to 2 on each wallpaper permission check; the rationale dialog's listener reads it when
     * the positive button is pressed, and onRequestPermissionsResult matches the same value.
     */
    private int storagePermissionRequestCode;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentIndex = -1;
    /**
     * Read in onCreate to decide whether to jump to the page given by the "index_position" intent
     * extra.
     */
    private boolean restoreIndexOnStart = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Controls whether the captions toggle stays in the options menu; captionsShown holds the live
     * on/off state.
     */
    private boolean captionsEnabled = true;
    private boolean captionsShown;
    private boolean shareEnabled;
    private boolean wallpaperEnabled;
    /**
     * Set true just before WallpaperManager.setStream and cleared on IOException or after the
     * receiver shows its success toast, so only wallpaper changes made here produce the toast.
     */
    private boolean wallpaperPending;
    /**
     * Stays null until onCreate fetches it; getItem hands it to every new fragment, so it must be
     * set before the adapter creates pages.
     */
    private CaptionCache captionLoader;

    /**
     * Wallpaper features are off whenever LicenseChecker.isRestricted() reports true, which also
     * hides the wallpaper menu entries. captionsShown starts from captionsEnabled and is replaced
     * in onCreate.
     */
    public Gallery207146_Content() {
        this.wallpaperEnabled = !LicenseChecker.isRestricted();
        this.shareEnabled = true;
        this.wallpaperPending = false;
        this.captionsShown = this.captionsEnabled;
        this.captionLoader = null;
    }

    private Uri prepareImageFile(int index, boolean forWallpaper) {
        String assetPath = this.getAssetPath(index);
        File file;
        if(assetPath != "") {
            Uri uri = Uri.parse(assetPath);
            if(uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension includes the dot, e.g. ".png" from "a.png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpapers the base name is always replaced by "wallpaper" and the asset's
                // extension is kept. An empty name falls back to ".jpg" in either mode.
                if(forWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                // getExternalStoragePublicDirectory exists from Froyo; the older branch builds the
                // same Pictures path by hand.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Yin Yang Wallpapers");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Yin Yang Wallpapers");
                }

                // Creates the subfolder and any missing parents on first use.
                if(!file.exists()) {
                    file.mkdirs();
                }

                String path = file.getAbsolutePath();
                if(path != null) {
                    path = uniqueFilePath(path, fileName, extension);
                }

                if(path != null) {
                    uri = Uri.parse(path);
                    if(uri != null) {
                        file = new File(uri.getPath());
                    } else {
                        file = null;
                    }
                } else {
                    uri = null;
                    file = null;
                }

                // The URI is returned whether or not the copy worked; after an IOException the
                // partial copy is deleted, so findMediaUri finds no file. The scan broadcast makes
                // the new file known to the media store, which findMediaUri then queries.
                if(file != null) {
                    try {
                        copyAssetToFile(this.getResources().getAssets().openFd(assetPath), file);
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }

                return uri;
            }
        }

        return null;
    }

    /**
     * Turns a file into a media store content URI by querying for the row whose DATA column equals
     * the absolute path and appending its _ID, e.g. _ID 42 gives EXTERNAL_CONTENT_URI + "/42".
     * When no row exists yet but the file does, for instance before the scanner has run, it
     * inserts a row holding only DATA and returns the new row's URI. It returns null when the file
     * is absent. The cursor is closed in finally on every path.
     */
    private static Uri findMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
        try {
            if(cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if(file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFilePath(String directory, String baseName, String extension) {
        int counter = 0;

        String name;
        for(name = baseName + extension; (new File(directory, name)).exists(); name = baseName + counter + extension) {
            ++counter;
        }

        return "file://" + directory + File.separator + name;
    }

    /**
     * Out-of-range indexes are ignored, which covers position + 1 on the last page during a
     * scroll. instantiateItem returns the fragment already attached at that position, or has
     * getItem create one, and also refreshes the adapter's weak cache entry.
     */
    private void updateFragment(int index, boolean showCaptions, boolean animate) {
        if(index >= 0 && index < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, index);
            if(fragment != null) {
                fragment.setCaptionsShown(showCaptions, animate);
            }
        }

    }

    /**
     * Copies the descriptor's stream into the file in 8 KB chunks until read returns -1. A failure
     * is logged and rethrown so prepareImageFile can delete the partial file. Both streams are
     * closed in finally, and an IOException from closing is rethrown as well.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

                if(output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }

    }

    /**
     * Both buttons share one listener, so the listener has to check which button it was called
     * for.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Copies the page's asset into the app's private files directory under the current time in
     * milliseconds plus the asset's extension, e.g. "<millis>.png", and builds an ACTION_SEND
     * intent carrying a content URI for it. Returns null when sharing is off or the page has no
     * asset. It also returns null when the copy or URI lookup throws, because every exception is
     * swallowed before result is set.
     */
    private Intent buildShareIntent(int index) {
        Intent result = null;
        if(this.shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = this.getAssetPath(index);
            if(assetPath != "") {
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(this.getFilesDir(), fileName);

                try (InputStream input = this.getAssets().open(assetPath);
                     FileOutputStream output = new FileOutputStream(file)) {
                    // Copies in 1 KB chunks; a read of 0 or -1 ends the copy and builds the
                    // intent.
                    byte[] buffer = new byte[1024];

                    while(true) {
                        int read = input.read(buffer, 0, 1024);
                        if(read <= 0) {
                            // The streams are closed here so the file is fully written before its
                            // URI goes into the intent.
                            output.close();
                            input.close();
                            // The file is exposed as a content URI under the authority
                            // "<package>.provider", and the read grant lets the receiving app
                            // read it.
                            Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(),
                                    this.getPackageName() + ".provider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            result = intent;
                            break;
                        }

                        output.write(buffer, 0, read);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return result;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using; returns null whenever
     * buildShareIntent does.
     */
    private Intent createShareChooser(int index) {
        Intent chooser = null;
        if(this.shareEnabled) {
            Intent intent = this.buildShareIntent(index);
            if(intent != null) {
                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }

        return chooser;
    }

    /**
     * Maps a page index to its asset path, e.g. index 0 with entry "a.jpg" gives
     * "Gallery207146/gallery_0/a.jpg". An out-of-range index or empty entry yields "", which
     * callers test for before using the path.
     */
    private String getAssetPath(int index) {
        String[] files = this.getResources().getStringArray(R.array.Gallery207146_photo_files);
        return index >= 0 && index < files.length && !"".equals(files[index]) ? "Gallery207146/gallery_0/" + files[index] : "";
    }

    /**
     * On Gingerbread and later, or when WallpaperHelper.isChooserPreferred() allows it, the user
     * picks a handler through the "set as" chooser. Otherwise the asset stream goes straight to
     * WallpaperManager.
     */
    private void applyWallpaper(int index) {
        if(this.wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                this.setAsWallpaper(index);
            } else {
                String assetPath = this.getAssetPath(index);
                if(assetPath != "") {
                    try {
                        // Set before the stream is handed over so the wallpaper-changed broadcast
                        // that follows shows the success toast.
                        this.wallpaperPending = true;
                        try (InputStream input = this.getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(input);
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
    }

    /**
     * Copies the asset to public storage (wallpaperEnabled is true here, so the file is named
     * "wallpaper"), converts it to a media store URI and offers it through an ACTION_ATTACH_DATA
     * chooser with read and write grants. When no activity accepts the chooser, it uses
     * WallpaperHelper's fallback if one exists, otherwise it streams the asset to WallpaperManager
     * as applyWallpaper does. A null media URI ends in the failure toast.
     */
    private void setAsWallpaper(int index) {
        if(this.wallpaperEnabled) {
            String path = this.getAssetPath(index);
            if(path != "") {
                Uri imageUri = this.prepareImageFile(index, this.wallpaperEnabled);
                Uri mediaUri = findMediaUri(this, new File(imageUri.getPath()));
                if(mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        try (InputStream input = this.getResources().getAssets().open(path)) {
                                            WallpaperManager.getInstance(this).setStream(input);
                                        }
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }

                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }

                } else {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Request code 2 here must match the one checked in onRequestPermissionsResult, which resumes
     * applyWallpaper on the current page once granted. When a rationale is due, the request only
     * goes out after the positive button is pressed.
     */
    private void checkPermissionAndSetWallpaper() {
        this.storagePermissionRequestCode = 2;
        // This branch runs only while the permission is missing.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showConfirmDialog(this.getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery207146_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            Gallery207146_Content.this.storagePermissionRequestCode);
                                }

                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission is already held, so the wallpaper is set right away for the page now
            // shown.
            this.applyWallpaper(this.pager.getCurrentItem());
        }

    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * While a swipe is in progress, both the page being left and the page coming in from the right
     * get the current caption state without animation, so a toggle made on one page is already
     * applied to its neighbour as it appears.
     */
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        this.updateFragment(position, this.captionsShown, false);
        this.updateFragment(position + 1, this.captionsShown, false);
    }

    @Override
    protected final boolean isDetailScreen() {
        return true;
    }

    /**
     * Drops the pager's currentPhotoView reference whenever a new page is selected, then syncs the
     * new page's captions.
     */
    public final void onPageSelected(int index) {
        this.pager.currentPhotoView = null;
        this.updateFragment(index, this.captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery207146_activity_title);
    }

    /**
     * Delegates to the shared static AdPolicy, passing "none" as its second argument.
     */
    @Override
    protected final boolean showInterstitial() {
        return interstitialHelper.showIfDue(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style from the
     * base class is returned unchanged.
     */
    @Override
    protected final int getThemeStyle() {
        int style = super.getThemeStyle();
        if(style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }

        return style;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // onCreate loads this same CONTENT banner as well.
        AdBannerHelper.loadBanner(this, (LinearLayout) this.findViewById(R.id.contentAdLayout),
                AdConfig.AdPosition.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 1
     * has no break and runs on into case 2, which only breaks, so both end by returning true. Any
     * other group goes to the base class.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.pager.getCurrentItem();
        if(currentItem != -1) {
            switch(item.getGroupId()) {
            case 1:
                if(this.wallpaperEnabled) {
                    this.checkPermissionAndSetWallpaper();
                }
            case 2:
                break;
            case 3:
                if(this.shareEnabled) {
                    Intent chooser = this.createShareChooser(currentItem);
                    if(chooser != null) {
                        this.startActivity(chooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
            }

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * captionsShown and captionLoader are set before the adapter exists because getItem reads both
     * when creating each page. The starting page comes from the "index_position" extra, where -1
     * or a missing extra leaves the pager on its first page.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupToolbar();
        this.captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) :
                this.captionsEnabled;
        this.captionLoader = CaptionCache.getInstance(this);
        // Listens for system wallpaper changes so the WallpaperSetReceiver can confirm wallpapers
        // set here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = (PhotoViewPager) this.findViewById(R.id.pager);
        // A 16 dp gap between pages, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if(this.restoreIndexOnStart) {
            Bundle bundle = this.getIntent().getExtras();
            int position = -1;
            if(bundle != null) {
                position = bundle.getInt("index_position", -1);
            }

            if(position != -1) {
                this.pager.showPage(position, false);
            }
        }

        AdBannerHelper.loadBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
    }

    /**
     * Items are added only for enabled features, with group ids 1 (wallpaper) and 3 (share) that
     * onContextItemSelected switches on.
     */
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    /**
     * Items for disabled captions or wallpaper features are removed from the inflated menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code rather than from the menu resource, and it is always shown as an
        // action.
        if(this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Toggling captions flips the flag, animates the change on the current page, then applies it
     * without animation to every other page whose fragment is still alive in fragmentCache.
     * Cleared or collected references yield null and are skipped, and getItem picks up the new
     * flag for pages created later.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch(item.getItemId()) {
        case R.id.captions:
            this.captionsShown ^= true;
            int currentItem = this.pager.getCurrentItem();
            this.updateFragment(currentItem, this.captionsShown, true);

            for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                Fragment fragment = null;
                WeakReference<Fragment> reference = this.pagerAdapter.fragmentCache.get(i);
                if(reference != null) {
                    fragment = reference.get();
                }
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                if(i != currentItem && photoFragment != null) {
                    photoFragment.setCaptionsShown(this.captionsShown, false);
                }
            }

            handled = true;
            break;
        case R.id.set_as_wallpaper:
            this.checkPermissionAndSetWallpaper();
            handled = true;
            break;
        case R.id.share:
            Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
            if(chooser != null) {
                this.startActivity(chooser);
            }
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2, matching checkPermissionAndSetWallpaper, is handled here. A denial, or
     * an empty result from a cancelled request, does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.applyWallpaper(this.pager.getCurrentItem());
        }

    }

    protected void onRestoreInstanceState(Bundle bundle) {
        if(bundle != null) {
            // Defaults to showing captions when the key is absent.
            this.captionsShown = bundle.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(bundle);
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if(bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsShown);
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Reacts only while wallpaperPending is true, so wallpaper changes made elsewhere are silent.
     * The flag is cleared after one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if(Gallery207146_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery207146_Content.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Creates one PhotoViewerFragment per asset. fragmentCache maps each position to a weak
     * reference to the fragment last instantiated there, so the caption toggle can reach live
     * pages without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The reference is cleared but the map entry is kept, so later lookups get a reference
         * whose get() is null.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = this.fragmentCache.get(position);
            if(reference != null) {
                reference.clear();
            }

        }

        /**
         * The page count is the length of the asset name array, reread from resources on each
         * call.
         */
        public final int getCount() {
            return Gallery207146_Content.this.getResources().getStringArray(R.array.Gallery207146_photo_files).
                    length;
        }

        /**
         * The file, title and caption arrays are indexed in parallel, so titles and captions need
         * at least as many entries as files.
         */
        public final Fragment getItem(int index) {
            Resources resources = Gallery207146_Content.this.getResources();
            Fragment item = null;
            if(resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery207146_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery207146_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery207146_photo_captions);
                if(files != null && titles != null && captions != null) {
                    String file = "Gallery207146/gallery_0/" + files[index];
                    item = PhotoViewerFragment.newInstance(file, titles[index], captions[index],
                            Gallery207146_Content.this.captionsShown, Gallery207146_Content.this.captionLoader);
                }
            }

            return item;
        }

        /**
         * Replaces the cached weak reference for this position, clearing the old one first, so the
         * cache tracks the fragment the pager is using now.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if(item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> reference = this.fragmentCache.get(position);
                if(reference != null) {
                    reference.clear();
                }

                this.fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }
    }
}
