/*
 * Turns a uri string into a file path. A file uri gives its own path, a content uri is looked up
 * in the MediaStore DATA column, and any other string falls back to the uri's path part.
 */
package com.belronor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file-system path of a picked file's uri ("file://..." or a media "content://..." uri).
 */
public class FilePathResolver {

    public FilePathResolver() {
    }

    /** The path, or null when the uri has none. */
    public String getPath(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // A null cursor, or one with no row, means the provider gave no path, and null is
            // returned. The finally block closes the cursor even on the early return.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        // A string with no scheme, such as "/storage/x.jpg", has a null scheme and ends up here,
        // so its path comes back unchanged.
        return uri.getPath();
    }

    public String resolvePath(Context context, String uriString) {
        return getPath(context, uriString);
    }
}
