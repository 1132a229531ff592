/*
 * Defines the TblAttandance schema and its content URI, for attendance rows that tie a student to
 * an event.
 */
package com.belronor.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class AttendanceTable extends BaseTable{
    public static final Uri CONTENT_URI = Uri.parse("content://" + "com.belronor.db" + "/TblAttandance");

    public AttendanceTable() {
    }

    /**
     * Columns come out as _id, student_id, attandance_id, event, is_absent (default 0), timestamp,
     * and date (default empty string). attandance_id is a literal with the same text as
     * COLUMNS[2]; the other names are taken from COLUMNS by index.
     */
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(" CREATE TABLE TblAttandance ( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AttendanceColumns.COLUMNS[0] + " TEXT," +
                "attandance_id" + " TEXT," +
                AttendanceColumns.COLUMNS[1] + " TEXT," +
                AttendanceColumns.COLUMNS[3] + " BOOLEAN"+" DEFAULT"+"(0)," +
                AttendanceColumns.COLUMNS[4] + " TEXT," +
                AttendanceColumns.COLUMNS[5] + " TEXT" +" DEFAULT"+" '');");
    }

    public interface AttendanceColumns {
        /**
         * createTable reads these entries by position, so reordering the array changes which name
         * gets which type or default.
         */
        final String[] COLUMNS = new String[] {
                "student_id",
                "event",
                "attandance_id",
                "is_absent",
                "timestamp",
                "date"
        };
    }
}
