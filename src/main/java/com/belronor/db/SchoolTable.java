/*
 * Defines the TblSchool schema and its column-name constants. createTable lays out text fields,
 * BOOLEAN flags with 0 or 1 defaults, and INTEGER counts. SchoolDataStore fills rows from server
 * JSON, upserting by the dbCon column, and reads flags back by column name.
 */
package com.belronor.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SchoolTable extends BaseTable {
    /**
     * Resolved by SchoolDataStore for every query, insert and update on school rows.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.belronor.db/TblSchool");


    public SchoolTable() {
    }

    protected void createTable(SQLiteDatabase db) {
        // Flags that saveSchools never puts, namely is_Ext_attandance, IsLeave,
        // IsAdminLeaveApproval and IsSingleDayLeave, keep these defaults on insert. Columns
        // without a DEFAULT start as NULL in any row inserted without them.
        db.execSQL(" CREATE TABLE TblSchool ( "
                + SchoolColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SchoolColumns.ADDRESS + " TEXT,"
                + SchoolColumns.CODE + " TEXT,"
                + SchoolColumns.CURRENT_SESSION + " TEXT,"
                + SchoolColumns.DBCONNECTION + " TEXT,"
                + SchoolColumns.EMAIL + " TEXT,"
                + SchoolColumns.HOST_URL + " TEXT,"
                + SchoolColumns.IS_FEE + " BOOLEAN"+" DEFAULT"+"(0)," +
                SchoolColumns.IS_HW_COMMENT+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_INDIVIDUAL+" BOOLEAN"+" DEFAULT"+"(0),"
                + SchoolColumns.IS_EXT_ATTANDANCE+" BOOLEAN"+" DEFAULT"+"(1),"
                +SchoolColumns.IS_EXTENDED_ASSIGNMENT+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_MOBILE_ATTENDANCE + " BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_MOBILE_HW+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_MOBILE_NOTICE+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_MOBILE_COMMENT+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_PRINCIPAL_NOTE+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_STANDARD_VIDEOS+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.LOCATION + " TEXT,"
                + SchoolColumns.SCHOOL_NAME + " TEXT,"
                + SchoolColumns.LOGO + " TEXT,"
                + SchoolColumns.SCHOOL_ID + " TEXT,"
                + SchoolColumns.SERVICE_URL + " TEXT,"
                + SchoolColumns.STUDENT_ID + " TEXT,"
                + SchoolColumns.IS_SHOW_CONTACT_TO_TEACHER+" BOOLEAN"+" DEFAULT"+"(1),"
                + SchoolColumns.IS_FEE_ONLINE_PAYMENT+" BOOLEAN"+" DEFAULT"+"(0),"
        + SchoolColumns.IS_EASY_FEE+" BOOLEAN"+" DEFAULT"+"(0),"
        + SchoolColumns.IS_LEAVE+" BOOLEAN"+" DEFAULT"+"(0),"
        + SchoolColumns.IS_LEAVE_BY_ADMIN+" BOOLEAN"+" DEFAULT"+"(0),"
        + SchoolColumns.IS_SINGLE_DAY_LEAVE+" BOOLEAN"+" DEFAULT"+"(0),"
        + SchoolColumns.BUSCOUNT + " INTEGER,"
        + SchoolColumns.USER_NAME + " TEXT,"
        + SchoolColumns.TEACHER_COUNT + " INTEGER,"
        + SchoolColumns.TEACHER_ABSENT_COUNT + " INTEGER,"
        + SchoolColumns.STUDENT_ABSENT_COUNT+" INTEGER,"
        + SchoolColumns.STUDENT_COUNT+" INTEGER,"
        + SchoolColumns.PASSWORD+" TEXT,"
        + SchoolColumns.WEBSITE + " TEXT"
                + ");");

    }

    /**
     * These values are the actual SQL column names, and several differ from the JSON keys that
     * fill them. For example, PASSWORD is filled from "Pwd" and IS_EXTENDED_ASSIGNMENT holds
     * "is_Ext_assignment".
     */
    public interface SchoolColumns {

        final static String ID = "_id";
        final static String ADDRESS = "Address";
        /**
         * Filled from the JSON "Code"; isEasyFeeEnabled matches it against
         * Preferences.getSchoolId.
         */
        final static String CODE = "code";
        final static String CURRENT_SESSION = "CurrentSession";
        /**
         * SchoolDataStore also writes the selection "dbCon =? " as a literal string, so changing
         * this value alone would break those lookups.
         */
        final static String DBCONNECTION = "dbCon";
        final static String EMAIL = "email";
        final static String HOST_URL = "host_url";
        final static String IS_FEE = "isFee";
        final static String IS_HW_COMMENT = "is_hw_comment";
        final static String IS_INDIVIDUAL = "is_individual";
        final static String IS_EXT_ATTANDANCE="is_Ext_attandance";
        final static String IS_EXTENDED_ASSIGNMENT="is_Ext_assignment";
        final static String IS_MOBILE_ATTENDANCE = "is_mobile_attandance";
        final static String IS_MOBILE_HW = "is_mobile_hw";
        final static String IS_MOBILE_NOTICE = "is_mobile_notice";
        final static String IS_MOBILE_COMMENT = "is_mobile_comment";
        final static String IS_PRINCIPAL_NOTE = "is_principal_note";
        final static String IS_STANDARD_VIDEOS = "is_standard_videos";
        final static String LOCATION = "location";
        final static String SCHOOL_NAME = "name";
        final static String LOGO = "logo";
        /**
         * Filled from the JSON "SchoolId" and used as the lookup key in getDbConBySchoolId.
         */
        final static String SCHOOL_ID = "school_id";
        final static String SERVICE_URL = "service_url";
        /**
         * Set only when saveSchools inserts a row; later updates leave the stored value as it was.
         */
        final static String STUDENT_ID = "student_id";
        final static String WEBSITE="website";
        final static String IS_SHOW_CONTACT_TO_TEACHER="is_show_contact_to_teacher";
        final static String IS_FEE_ONLINE_PAYMENT="IsFeeOnlinePayment";
        final static String IS_EASY_FEE="IsEasyFee";
        final static String IS_LEAVE="IsLeave";
        final static String IS_LEAVE_BY_ADMIN="IsAdminLeaveApproval";
        final static String IS_SINGLE_DAY_LEAVE="IsSingleDayLeave";
        /**
         * The count columns are INTEGER with no default; saveSchools puts 0 when the JSON key is
         * absent or null.
         */
        final static String BUSCOUNT="BusCount";
        final static String USER_NAME="UserName";
        final static String TEACHER_COUNT="TeacherCount";
        final static String TEACHER_ABSENT_COUNT="TeacherAbsentCount";
        final static String STUDENT_ABSENT_COUNT="StudentAbsentCount";
        final static String STUDENT_COUNT="StudentCount";
        final static String PASSWORD="Password";
    }
}
