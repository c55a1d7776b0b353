/*
 * Registers a content provider under the MediaStore authority for tests, so that inserts and file
 * opens succeed without a real media database.
 */
package org.cocos2dx.javascript;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The host's media store, which Robolectric does not register: inserted images go to temp files.
 */
public class MediaProvider extends ContentProvider {
    /**
     * Per-instance counter; each insert returns the next id, so the first inserted row is id 1 and
     * the second id 2.
     */
    private int count;

    public static void register() {
        // Must run before the code under test resolves the MediaStore authority.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, ++count);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Every open gets a new empty temp file, so data written through one Uri is not
            // readable by a later open of the same Uri.
            File file = File.createTempFile("media", ".jpg");
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            // openFile here declares no checked exception, so the IOException is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
