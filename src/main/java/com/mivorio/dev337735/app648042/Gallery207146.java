/*
 * Shows the app's bundled asset images as a grid of thumbnails and lets the user open, share or
 * set one as wallpaper. A tap calls openPhoto with the adapter position, which starts the content
 * activity for that index. A long press builds a context menu whose item ids carry the position;
 * onContextItemSelected then shares a content URI or starts the wallpaper flow. The wallpaper flow
 * may first ask for storage permission, keeping the index in pendingPhotoIndex for
 * onRequestPermissionsResult. It then copies the asset into the public Pictures folder, registers
 * it with MediaStore and offers a "set as" chooser, falling back to WallpaperManager.setStream.
 * wallpaperPending links a setStream call to the WALLPAPER_CHANGED receiver, which is registered
 * in onCreate and unregistered in onDestroy.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery207146 extends MivorioActivity implements OnPhotoClickListener {
    /**
     * Evaluated once at class load. The nested PhotoHolder also reads it to decide whether to
     * attach a context menu and whether to add the wallpaper item.
     */
    private static boolean wallpaperEnabled = true && !LicenseChecker.isRestricted();
    private static boolean shareEnabled = true;
    /**
     * Used by isAdsDisabled.
     */
    private static ActivityHelper settingsHelper = new ActivityHelper();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    int themeId = -1;

    private int lastIndex = -1;
    /**
     * Set to true just before WallpaperManager.setStream and cleared on IOException or by
     * WallpaperChangeReceiver, so the success toast appears only for wallpapers this activity set.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * itemWidth and spanCount are computed from the display size in onCreate; itemWidth becomes
     * the square thumbnail size passed to the adapter.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 and any other value select a
     * vertical LinearLayoutManager.
     */
    private int layoutMode = 1;

    private Uri saveImageToPictures(int index, boolean forWallpaper) {
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String displayName = uri.getLastPathSegment();
                String extension = displayName.substring(displayName.lastIndexOf("."));
                if (forWallpaper) {
                    if (displayName != null && !"".equals(displayName)) {
                        extension = displayName.substring(displayName.lastIndexOf("."));
                        displayName = "wallpaper";
                    } else {
                        displayName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (displayName == null || "".equals(displayName)) {
                        displayName = "image";
                        extension = ".jpg";
                    }
                }
                File picturePath;
                // getExternalStoragePublicDirectory exists only from API 8, so older builds
                // compose the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Yin Yang Wallpapers");
                } else {
                    picturePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yin Yang Wallpapers");
                }
                if (!picturePath.exists()) {
                    picturePath.mkdirs();
                }
                String fileName = picturePath.getAbsolutePath();
                if (fileName != null) {
                    fileName = uniqueFileName(fileName, displayName, extension);
                }
                uri = fileName != null ? Uri.parse(fileName) : null;
                File photoFile = null;
                if (uri != null) {
                    photoFile = new File(uri.getPath());
                }
                if (photoFile != null) {
                    try {
                        // openFd reads the asset through a file descriptor; any IOException here
                        // or during the copy removes the partly written file.
                        AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(photoPath);
                        copyAsset(assetDescriptor, photoFile);
                        // The scan broadcast lets the MediaStore and gallery apps pick up the new
                        // file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        photoFile.delete();
                    }
                }
                // The URI is returned even when the copy failed. In that case the partial copy is
                // deleted, so the file does not exist and findOrInsertMediaUri returns null for it.
                return uri;
            }
        }
        return null;
    }

    /**
     * Resolves a file to a MediaStore content URI by matching its absolute path against the DATA
     * column. A matching row gives EXTERNAL_CONTENT_URI/_ID. With no row, a file that exists is
     * inserted with only its path and the insert's URI is returned. A missing file gives null. The
     * cursor is closed in finally on every path.
     */
    private static Uri findOrInsertMediaUri(Context context, File newPicture) {
        String filePath = newPicture.getAbsolutePath();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null);
        try {
            if ((cursor != null) && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (newPicture.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static String uniqueFileName(String baseDir, String baseName, String extension) {
        int index = 0;
        String currentFileName = baseName + extension;
        File checkFile = new File(baseDir, currentFileName);
        while (checkFile.exists()) {
            index++;
            currentFileName = baseName + index + extension;
            checkFile = new File(baseDir, currentFileName);
        }
        return "file://" + baseDir + File.separator + currentFileName;
    }

    /**
     * Copies the asset in 8 KB chunks. Errors are logged and rethrown so the caller can delete the
     * target file. Closing happens in finally whether or not the copy succeeded.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File toFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(toFile));
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path under the gallery_0 folder using the photo_files array; an
     * empty entry gives "". The index must lie within that array, and positions are shared with
     * the adapter's photo_index_files array, so the two arrays must stay aligned.
     */
    private String getPhotoPath(int index) {
        String assetPath = "";
        String[] photos = getResources().getStringArray(R.array.Gallery207146_photo_files);
        if (!"".equals(photos[index])) {
            assetPath = "Gallery207146/gallery_0/" + photos[index];
        }
        return assetPath;
    }

    private void setWallpaperFromPhoto(final int index) {
        if (wallpaperEnabled) {
            // From Gingerbread on, or when WallpaperHelper prefers it, the user picks a handler
            // through the chooser; only older builds without that preference decode the asset
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                launchSetAsChooser(index);
            } else {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream after setStream, whether it
                        // succeeds or throws.
                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(inputStream);
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void launchSetAsChooser(int index) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // wallpaperEnabled is always true inside this guard, so the copy is named as a
                // wallpaper.
                Uri saveImageUri = saveImageToPictures(index, wallpaperEnabled);
                File imageFile = new File(saveImageUri.getPath());
                Uri mediaUri = findOrInsertMediaUri(this, imageFile);
                // A null media URI means the copy is missing, for example after an IOException
                // during the copy, so only the failure toast is shown.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        // The flag must be set before setStream, because the
                                        // WALLPAPER_CHANGED broadcast that clears it can arrive
                                        // after the call returns.
                                        wallpaperPending = true;
                                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(inputStream);
                                        }
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                // ignored
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void openPhoto(int index) {
        try {
            Class<?> activityClass = Class.forName("com.mivorio.dev337735.app648042.Gallery207146_Content");
            Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
            // content activity not available; nothing to open
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTitleText() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery207146_activity_title);
    }

    @Override
    protected final boolean isAdsDisabled() {
        // Ads are off when settingsHelper reports the "none" key for this activity.
        return settingsHelper.check(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        // The base class sets up ads first; the banner is then loaded into contentAdLayout.
        super.initAds();
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadAd(this, adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The item id is the adapter position set in onCreateContextMenu. getAdapterPosition
        // returns RecyclerView.NO_POSITION when the holder is no longer bound.
        if (id != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    // Set as wallpaper
                    if (wallpaperEnabled) {
                        // Both values are kept in fields so onRequestPermissionsResult can resume
                        // with the same photo once the user answers the permission prompt.
                        permissionRequestCode = 2;
                        pendingPhotoIndex = id;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial, a rationale dialog is shown first. Both
                            // buttons share one listener, and only the positive button goes on to
                            // request the permission; cancel just closes the dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String permissionText = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery207146.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                                .setMessage(permissionText)
                                                .setPositiveButton(android.R.string.ok, okListener)
                                                .setNegativeButton(android.R.string.cancel, okListener)
                                                .create()
                                                .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                                // continued in onRequestPermissionsResult
                            }
                        } else {
                            // With the permission already granted, the wallpaper is set at once
                            // without a prompt.
                            setWallpaperFromPhoto(pendingPhotoIndex);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Share
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            // The share intent carries a content URI built from the asset path, so
                            // the receiving app reads the image through the app's
                            // FileAssetProvider without a copy being made. An empty path leaves
                            // shareIntent null and nothing starts.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getPhotoPath(id);
                            if (assetPath != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev337735.app648042.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the layout is set up and unregistered in onDestroy, so the success
        // toast can appear for as long as the activity exists.
        final IntentFilter updateFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, updateFilter);

        // The theme is looked up only while themeId still holds its -1 default.
        if (themeId == -1) {
            themeId = MenuActionHandler.getThemeId(this);
        }
        setupActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Cells are about a third of the shorter display side, and the column count is rounded
            // up so cells fill the width exactly. For 1080x1920: min(360, 640) = 360, 1080/360 = 3
            // columns, and the width stays 360. For 1000x1800: min(333, 600) = 333, 1000/333 = 3,
            // but 3 < 3.003, so 4 columns and 1000/4 = 250.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            if (spanCount < ((double) display.getWidth() / (double) itemWidth)) {
                spanCount += 1;
            }
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, itemWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode; the linear list has none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code used for the storage permission request; the constant 2 used elsewhere must
     * match it and the case in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    private int pendingPhotoIndex;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromPhoto(pendingPhotoIndex);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A WALLPAPER_CHANGED broadcast alone is not enough for the toast: it shows only while
     * wallpaperPending is true, so changes made elsewhere stay silent. Clearing the flag keeps the
     * toast from repeating.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Lists one square thumbnail per entry of photo_index_files. Each image is looked up in the
     * shared ImageCache, and clicks and menu creation go through PhotoHolder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Thumbnails come from this array while the full-size actions use photo_files, so the same
         * position must name matching images in both.
         */
        int photoFilesArrayId = R.array.Gallery207146_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private int imageSize;
        private ImageCache imageCache = null;
        private OnPhotoClickListener clickListener;

        public PhotoAdapter(Context context, int size, OnPhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            imageSize = size;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    String filePath = "Gallery207146/gallery_0/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, filePath);
                    photoHolder.thumbnail.setTag(filePath);
                    BitmapDrawable bitmap = imageCache.getDrawable(filePath, task);
                    if (bitmap != null) {
                        photoHolder.thumbnail.setImageDrawable(bitmap);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder gets the same square size and the activity as its click listener.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoHolder(view, imageSize, clickListener);
        }

        /**
         * Handles tap and long-press on one thumbnail. The context menu listener is attached only
         * when wallpaper or sharing is enabled, so with both disabled a long press shows no menu.
         */
        public static final class PhotoHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener listener;

            public PhotoHolder(View itemView, int size, OnPhotoClickListener clickListener) {
                super(itemView);
                listener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The thumbnail is forced to a size-by-size square so the grid cells match the
                    // width computed in onCreate.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not
                    // bound; that value is passed on to openPhoto unchanged.
                    int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position travels as the menu item id, and the group ids 1 and 3
                // match the cases in onContextItemSelected.
                int id = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
