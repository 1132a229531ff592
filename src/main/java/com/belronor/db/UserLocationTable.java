/*
 * Defines the TblUserLocation schema and its content URI, for location entries with a date and an
 * is_update flag.
 */
package com.belronor.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UserLocationTable extends BaseTable {
    /**
     * Not final: the static block below sets it once, when the class loads.
     */
    public static Uri CONTENT_URI;


    static {
         CONTENT_URI = Uri.parse("content://" + "com.belronor.db" + "/TblUserLocation");
    }

    public UserLocationTable() {
    }

    protected void createTable(SQLiteDatabase db) {
        // COLUMNS[2], "_id", becomes the autoincrement key, so the SQL column order differs from
        // the array order. is_update defaults to 1.
        db.execSQL(" CREATE TABLE TblUserLocation ( " +
                UserLocationColumns.COLUMNS[2] + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                UserLocationColumns.COLUMNS[0] + " TEXT,"
                + UserLocationColumns.COLUMNS[3] + " BOOLEAN"+" DEFAULT"+"(1),"
                + UserLocationColumns.COLUMNS[1] + " DATETIME"+");");

    }


    public interface UserLocationColumns {
        final String[] COLUMNS = new String[] {
                "Location","Date","_id","is_update"



        };



    }
}
