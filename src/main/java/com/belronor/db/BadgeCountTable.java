/*
 * Defines the TblBadgecount schema, with one row per badge name and its count. SchoolDataStore
 * reads and upserts these rows by name through CONTENT_URI.
 */
package com.belronor.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class BadgeCountTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://"+ "com.belronor.db" + "/TblBadgecount");
    public BadgeCountTable(){
    }
    protected void createTable(SQLiteDatabase db) {
        // count is TEXT, so values such as "0" or "12" come back as strings, and SchoolDataStore
        // compares them as text.
        db.execSQL(" CREATE TABLE "+ "TblBadgecount"+" ( " +
                BadgeCountTable.BadgeCountColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                BadgeCountTable.BadgeCountColumns.NAME + " TEXT" +"," +
                BadgeCountTable.BadgeCountColumns.COUNT + " TEXT"+");");
    }

    public interface BadgeCountColumns {
        static final String ID = "_id";
         String NAME = "name";
        final static String COUNT="count";
    }
}
