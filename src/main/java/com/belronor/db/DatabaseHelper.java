/*
 * Creates and migrates the app's main SQLite database at schema version 8 through
 * SQLiteOpenHelper. A fresh install runs onCreate, which builds five tables in one transaction. An
 * existing database with a lower stored version runs onUpgrade, which applies each numbered
 * migration step in order up to the new version. Table creation is handed to the table classes,
 * while later migration steps add columns to TblSchool and TblUserLocation with ALTER TABLE. Both
 * paths catch exceptions, so a failed step is rolled back and only printed.
 */
package com.belronor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belronor.R;

/**
 * database helper class, creates and upgrades all tables of the database
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * database version
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * application name
     */
    private String appName;

    /**
     * database name
     */
    private static final String DATABASE_NAME = "radicalseedsteachers.db";

    /**
     * constructor
     *
     * @param context database context
     */
    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file and calls
        // onCreate or onUpgrade when the database is first opened, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The app name is used only as the log tag in onUpgrade.
        appName = context.getString(R.string.app_name);
    }

    /**
     * create all tables
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // All five tables are created in one transaction, so a failure in any createTable leaves
        // none of them committed.
        database.beginTransaction();

        try {
            new SchoolTable().createTable(database);
            new BadgeCountTable().createTable(database);
            new AttendanceTable().createTable(database);
            new HolidayTable().createTable(database);
            new UserLocationTable().createTable(database);
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is printed, not rethrown; because setTransactionSuccessful was
            // skipped, endTransaction below rolls the creation back.
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * update database
     *
     * @param database database
     * @param oldVersion old version
     * @param newVersion new version
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            Log.i(appName, "DB is current version.");
            return;
        }
        database.beginTransaction();
        try {
            Log.i(appName, "Starting DB update.");
            // Applies one step per version so every migration between the stored and new version
            // runs in order; for example, oldVersion 5 and newVersion 8 runs cases 6, 7 and 8,
            // each exactly once.
            while (oldVersion < newVersion) {
                int nextVersion = oldVersion + 1;
                // Each case holds the changes that bring the schema to the version it names; a
                // version with no case simply advances.
                switch (nextVersion) {
                    case 2:
                        new BadgeCountTable().createTable(database);
                        break;
                    case 3:
                        new AttendanceTable().createTable(database);
                        new HolidayTable().createTable(database);
                        break;
                    case 4:
                        // The fourth format argument is empty, so this yields ALTER TABLE
                        // TblSchool ADD COLUMN is_Ext_assignment  BOOLEAN DEFAULT(0)  ; and
                        // existing rows take the default 0.
                        final String SCHOOL_EXT_ASSIGN_SQL = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "is_Ext_assignment", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(SCHOOL_EXT_ASSIGN_SQL);
                        final String SCHOOL_EXT_ATTENDANCE_SQL = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "is_Ext_attandance", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(SCHOOL_EXT_ATTENDANCE_SQL);
                        break;
                    case 5:
                        new UserLocationTable().createTable(database);
                        break;
                    case 6:
                        // Existing location rows get is_update = 1 from the default, unlike the
                        // TblSchool flags added in version 4, which default to 0.
                        final String Is_Update_SQL = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblUserLocation", "is_update", " BOOLEAN DEFAULT(1) ", "");
                        database.execSQL(Is_Update_SQL);
                        break;
                    case 7:
                        // Version 7 adds two TblSchool flags, is_show_contact_to_teacher
                        // defaulting to 1 and IsFeeOnlinePayment defaulting to 0.
                        final String IsShowContactToTeacher = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "is_show_contact_to_teacher", " BOOLEAN DEFAULT(1) ", "");
                        database.execSQL(IsShowContactToTeacher);

                        final String IsFeeOnlinePayment = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "IsFeeOnlinePayment", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(IsFeeOnlinePayment);

                        break;
                    case 8:
                        final String IsEasyFee = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "IsEasyFee", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(IsEasyFee);
                        break;
                    case 9:
                        // These columns are TEXT with no default, so rows that exist before this
                        // step hold null in them.
                        final String BusC = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "BusCount", "TEXT", "");
                        database.execSQL(BusC);
                        final String UserName = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "UserName", "TEXT", "");
                        database.execSQL(UserName);
                        final String TeacherCount = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "TeacherCount", "TEXT", "");
                        database.execSQL(TeacherCount);
                        final String TeacherAbsentCount = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "TeacherAbsentCount", "TEXT", "");
                        database.execSQL(TeacherAbsentCount);
                        final String StudentAbsentCount = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "StudentAbsentCount", "TEXT", "");
                        database.execSQL(StudentAbsentCount);
                        final String StudentCount = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "StudentCount", "TEXT", "");
                        database.execSQL(StudentCount);
                        final String Password = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "Password", "TEXT", "");
                        database.execSQL(Password);
                        break;
                    case 10:
                        final String IsLeave = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "IsLeave", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(IsLeave);
                        final String IsLeaveApproval = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "IsAdminLeaveApproval", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(IsLeaveApproval);
                        final String IsSingleDayLeave = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;",
                                "TblSchool", "IsSingleDayLeave", " BOOLEAN DEFAULT(0) ", "");
                        database.execSQL(IsSingleDayLeave);
                        break;
                }
                // The version advances only after its case has run, which keeps any step from
                // being applied twice and ends the loop exactly at newVersion.
                oldVersion = nextVersion;
            }
            database.setTransactionSuccessful();
            Log.i(appName, "DB update successful.");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
}
