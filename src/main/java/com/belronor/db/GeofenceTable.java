/*
 * Defines the TblGeofence schema: a name, location text, integer radius, student id and creation
 * time per row. Its content URI uses the com.belronor.db.geofance authority, not the
 * com.belronor.db authority the other tables use.
 */
package com.belronor.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class GeofenceTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://" + "com.belronor.db.geofance" + "/TblGeofence");

    public GeofenceTable() {
    }

    protected void createTable(SQLiteDatabase db) {
        // After the _id key, the columns follow the COLUMNS array in index order, so reordering
        // the array reorders and retypes the table.
        db.execSQL(" CREATE TABLE TblGeofence ( " +
                GeofenceColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                GeofenceColumns.COLUMNS[0] + " TEXT" +"," +
                GeofenceColumns.COLUMNS[1] + " TEXT"+"," +
                GeofenceColumns.COLUMNS[2] + " INTEGER"+"," +
                GeofenceColumns.COLUMNS[3] + " TEXT"+"," +
                GeofenceColumns.COLUMNS[4] + " DATETIME"+");");
    }
    public interface GeofenceColumns {
        static final String ID = "_id";
        final String[] COLUMNS = new String[]{
                "Name",
                "Location",
                "Radius",
                "studentID",
                "DateCreated"
        };

    }
}
