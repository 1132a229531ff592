/*
 * Defines the TblHoliday schema, in which every column after the autoincrement _id is TEXT.
 */
package com.belronor.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class HolidayTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://" + "com.belronor.db" + "/TblHoliday");

    public HolidayTable() {
    }

    protected void createTable(SQLiteDatabase db) {
        // Column order is _id, holiday_id, event, till_date, school_code, date. holiday_id and
        // school_code are literals equal to COLUMNS[0] and COLUMNS[1]; the rest are picked by
        // index, so reordering COLUMNS changes the table.
        db.execSQL(" CREATE TABLE " + "TblHoliday" + " ( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "holiday_id" + " TEXT," +
                HolidayColumns.COLUMNS[4] + " TEXT," +
                HolidayColumns.COLUMNS[2] + " TEXT," +
                "school_code" + " TEXT," +
                HolidayColumns.COLUMNS[3] + " TEXT"+");");
    }

    public interface HolidayColumns {
        final String[] COLUMNS = new String[]{
                "holiday_id",
                "school_code",
                "till_date",
                "date",
                "event",
        };

    }

}
