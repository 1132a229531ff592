/*
 * Owns a separate geofences database at schema version 1, whose single table is built by
 * GeofenceTable when the file is first created.
 */
package com.belronor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * responsible database for geofence. to store value.
 */
public class GeofenceDatabaseHelper extends SQLiteOpenHelper {
    private final String tag = GeofenceDatabaseHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "geofences.db";
    private static final int DATABASE_VERSION = 1;

    public GeofenceDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        new GeofenceTable().createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // A local copy lets the loop advance one version per pass. Every step falls to the default
        // case and only logs, so a schema change needs its own case for the version it introduces.
        int version = oldVersion;

        if (version >= newVersion) {
            Log.i(tag, "DB is current version.");
            return;
        }

        database.beginTransaction();

        try {
            Log.i(tag, "Starting DB update.");
            while (version < newVersion) {
                switch (++version) {
                    default:
                        Log.i(tag, "No DB updates");
                        break;
                }
            }
            database.setTransactionSuccessful();
            Log.i(tag, "DB update succesful.");
        } catch (Exception ex) {
            // A failure skips setTransactionSuccessful, so endTransaction rolls the upgrade back;
            // the exception is only printed.
            ex.printStackTrace();
        }
        finally {
            database.endTransaction();
        }
    }
}
