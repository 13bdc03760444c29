/*
 * A read-only content provider that serves files from the app's assets by URI path. The two
 * asset-open methods strip the leading slash and open the path through AssetManager.openFd. They
 * turn any failure into a FileNotFoundException with a localized message. query answers with a
 * single-row cursor of name, MIME type and data, plus size when the asset's length can be read.
 * Every URI is typed image/jpeg, and insert, delete and update change nothing.
 */
package com.mivorio.dev337735.app648042;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and shared by the open and query methods.
     */
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        else {
            try {
                // openFd needs the asset to be stored uncompressed in the APK. A compressed or
                // missing asset raises an IOException, which the catch below rethrows as
                // FileNotFoundException.
                return assetManager.openFd(fileName);
            }
            catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are ignored, so this behaves exactly like openAssetFile.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        else {
            try {
                return assetManager.openFd(fileName);
            }
            catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        MatrixCursor cursor;
        // Stays 0 when the asset cannot be opened, which selects the column set without a size.
        long fileSize = 0;

        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            AssetFileDescriptor descriptor = null;
            try {
                descriptor = assetManager.openFd(fileName);
                if (descriptor != null) {
                    fileSize = descriptor.getLength();
                    // Only the length is needed, so the descriptor is closed right away.
                    descriptor.close();
                }
            }
            catch(IOException ignored) {

            }
        }

        //Setup the mapping for the columns
        if (fileSize == 0) {
            // The size column is left out whenever the size is 0, including for an asset that is
            // truly empty.
            String[] columns = new String[] {
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATA,
            };
            //Open up a cursor
            cursor = new MatrixCursor(columns);
            //Require the columns in the same order as they have been set up above
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        }
        else {
            // The row order must match this column order. Both the display name and DATA hold the
            // last path segment, such as "a.jpg", rather than a filesystem path.
            String[] columns = new String[] {
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATA,
            };
            //Open up a cursor
            cursor = new MatrixCursor(columns);
            //Require the columns in the same order as they have been set up above
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed for every URI, matching the MIME type that query reports.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
