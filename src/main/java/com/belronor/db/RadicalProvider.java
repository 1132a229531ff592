/*
 * Serves five tables of the main database through ContentProvider calls, addressed by URIs under
 * the com.belronor.db authority. Each call takes the table name from the first path segment and
 * rejects any URI the matcher does not map to codes 1 to 5. Writes go through a lazily opened
 * writable database cached in a field. Each write runs in its own transaction and notifies
 * observers of the URI. Reads use the helper's readable database and register the cursor for those
 * notifications, so cursor-backed views refresh after writes. The public methods are synchronized
 * on the provider, so two calls on this instance never run at once.
 */
package com.belronor.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.belronor.R;

/**
 * content provider class
 */
public class RadicalProvider extends ContentProvider {
    /**
     * application name
     */
    private static String appName;

    /**
     * uri matcher
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * database helper
     */
    private DatabaseHelper databaseHelper = null;

    /**
     * instance of SqLite database
     */
    private SQLiteDatabase database = null;

    /**
     * constructor
     */
    public RadicalProvider() {
        // Matching is on the exact path, so a URI with a row id appended, such as TblSchool/12,
        // gets NO_MATCH and is rejected by every method. The codes are only checked for
        // membership, and no method treats them differently.
        uriMatcher.addURI("com.belronor.db", "TblSchool", 1);
        uriMatcher.addURI("com.belronor.db", "TblBadgecount", 2);
        uriMatcher.addURI("com.belronor.db", "TblHoliday", 4);
        uriMatcher.addURI("com.belronor.db", "TblAttandance", 3);
        uriMatcher.addURI("com.belronor.db", "TblUserLocation", 5);

    }

    /**
     * opens the writable database if needed.
     *
     * @return true if the database is writable
     */
    public boolean openDatabase() {
        // Opens the writable database on first use and reuses it afterwards. It returns false when
        // SQLite could open the database only read-only, which makes delete and update return -1
        // and insert return null.
        if (database == null)
            database = databaseHelper.getWritableDatabase();
        if (database.isReadOnly())
            return false;
        return database != null;
    }

    /**
     * delete data from database.
     *
     * @param uri           URI
     * @param s             selection
     * @param strings       selection arguments
     * @return number of deleted rows
     */
    @Override
    public synchronized int delete(Uri uri, String s, String[] strings) {
        // Returns -1 instead of a row count when the database cannot be written.
        if (!openDatabase())
            return -1;
        int rowsAffected = 0;
        database.beginTransaction();
        try {
            // An empty path throws here. Like the unsupported-URI exception below, it is caught by
            // the catch clause, so the caller gets 0 rather than an exception.
            String tableName = uri.getPathSegments().get(0);
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }

            rowsAffected = database.delete(tableName, s, strings);
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // Observers are notified whether or not any row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports a null MIME type.
        return null;
    }

    /**
     * insert new data into database.
     *
     * @param uri     URI
     * @param values  ContentValues
     * @return URI of the inserted row
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!openDatabase())
            return null;
        long rtnId = 0;
        if (values == null)
            values = new ContentValues();
        database.beginTransaction();
        Uri result = null;
        try {
            String tableName = uri.getPathSegments().get(0);
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
            rtnId = database.insert(tableName, null, values);
            // The new row's id is appended to the request URI, so a TblSchool insert that gets row
            // id 12 returns a URI whose path is TblSchool/12.
            result = Uri.withAppendedPath(uri, Long.toString(rtnId));
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }

        // SQLiteDatabase.insert returns -1 when the row could not be inserted. That case surfaces
        // as SQLException after the transaction is closed, and only a success notifies observers
        // of the new row's URI.
        if (rtnId > -1) {
            getContext().getContentResolver().notifyChange(result, null);
        } else {
            throw new SQLException("Failed to insert row into " + uri);
        }

        return result;
    }

    /**
     * this method call when provider is start process
     *
     * @return boolean
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The app name is kept as the log tag for failed queries. Constructing the helper does not
        // open the database, which happens on the first read or write.
        appName = context.getString(R.string.app_name);
        databaseHelper = new DatabaseHelper(context);
        return databaseHelper != null;
    }

    /**
     * search result from database
     *
     * @param uri URI
     * @param projection projection
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @param sortOrder sortOrder
     * @return Cursor
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        // Unlike the write methods, this method passes an unsupported URI to the caller as an
        // exception, since the check sits outside any try block.
        String tableName = uri.getPathSegments().get(0);
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        builder.setTables(tableName);

        String[] _projection = (projection == null) ? null : projection;

        Cursor cursor = null;
        // Queries go through the helper's readable database rather than the cached writable one,
        // so a query works even before any write has opened it.
        SQLiteDatabase db = databaseHelper != null ? databaseHelper.getReadableDatabase() : null;
        try {
            cursor = builder.query(db, _projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException ex) {
            // Only SQLite errors are turned into a null cursor, so callers must handle null.
            Log.e(appName, "Query failed, returning null cursor.", ex);
        }
        if (cursor != null) {
            // Registering the URI lets the notifyChange calls made by insert, update and delete
            // tell this cursor's observers to reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * update existing data in database
     *
     * @param uri URI
     * @param values values
     * @param s selection
     * @param strings selection arguments
     * @return number of updated rows
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String s, String[] strings) {
        // Works like delete: -1 when the database cannot be written, 0 when the URI is unsupported
        // or the update throws, otherwise the number of rows changed.
        if (!openDatabase())
            return -1;
        int rowsAffected = 0;
        database.beginTransaction();
        try {
            String tableName = uri.getPathSegments().get(0);
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }

            rowsAffected = database.update(tableName, values, s, strings);
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
}
