/*
 * Holds one attendance row in public fields and stores a per-student timestamp through the app's
 * content provider. saveTimestamp queries AttendanceTable for the student's row whose
 * attandance_id is "-1", then inserts it, updates it or reads it, depending on whether such a row
 * exists and on the caller's flag. One ContentValues object serves both the insert and the update.
 */
package com.belronor.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belronor.db.AttendanceTable;

import java.util.ArrayList;

public class AttendanceRecord4 {

    public String label = "";
    public String code = "";
    /**
     * Has no initializer, so it stays false unless the four- or five-argument constructor sets it.
     */
    public boolean enabled;
    public boolean present = false;
    public String note = "";
    public boolean flagged = false;


    public AttendanceRecord4() { }

    /**
     * Leaves present and flagged at their false defaults.
     */
    public AttendanceRecord4(String label, String code, boolean enabled, String note) {
        this.label = label;
        this.code = code;
        this.enabled = enabled;
        this.note = note;
    }

    /**
     * Leaves note at its "" default.
     */
    public AttendanceRecord4(String label, String code, boolean enabled, boolean present, boolean flagged) {
        this.label = label;
        this.code = code;
        this.enabled = enabled;
        this.present = present;
        this.flagged = flagged;
    }


    public static ArrayList<AttendanceRecord4> allRecords;

    /**
     * Inserts the student's timestamp row if none exists; otherwise updates it
     * when isTimestampUpdate is set, or returns the stored timestamp when not.
     */
    public String saveTimestamp(boolean isTimestampUpdate, Context mActivity, String timestamp, String studentId) {

        // first, look if there's a record,

        String timestampToReturn = "";
        ContentResolver resolver = mActivity.getContentResolver();
        Cursor cursor = null;
        ContentValues contentValues = new ContentValues();


        try {

            // Only the timestamp column is projected, and the "-1" attandance_id picks out the row
            // this method keeps for the student's timestamp.
            cursor = resolver.query(AttendanceTable.CONTENT_URI, new String[]{"timestamp"},
                    "student_id =? AND attandance_id =?", new String[]{studentId, "-1"}, null);
            // Filled before the branch so that the insert and the update write the same three
            // columns.
            contentValues. put("timestamp", timestamp);
            contentValues. put("attandance_id", "-1");
            contentValues. put("student_id", studentId);

            if (cursor.getCount() > 0) {
                // With isTimestampUpdate false and several matching rows, each row overwrites
                // timestampToReturn, so the last row's value is returned; with it true, the update
                // runs once per row, each time over all matching rows.
                while (cursor.moveToNext()) {
                    if (isTimestampUpdate) {
                        resolver.update(AttendanceTable.CONTENT_URI, contentValues,
                                "student_id =? AND attandance_id =?", new String[]{studentId, "-1"});
                    } else {
                        timestampToReturn = cursor.getString(cursor.getColumnIndex("timestamp"));
                    }
                }
            } else {

                // After an insert the method returns "", even when isTimestampUpdate is false.
                resolver.insert(AttendanceTable.CONTENT_URI, contentValues);

                contentValues.clear();
            }


        } catch (Exception e) {
            // Any failure from the query, update or insert is only logged, and the method then
            // returns whatever timestampToReturn held at that point, usually "".
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (cursor != null)
                cursor.close();
        }

        return timestampToReturn;
    }


}
