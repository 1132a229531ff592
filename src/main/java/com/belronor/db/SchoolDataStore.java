/*
 * Persists server JSON into the badge-count and school tables through a ContentResolver, and
 * copies school settings into Preferences. saveBadgeCounts and saveSchools each reset the shared
 * resolver and pendingValues fields at the start of a call. For every record they then fill
 * pendingValues, probe for an existing row, and update or insert, clearing the values before the
 * next record. The read methods open local cursors and fall back to "-1", "" or false on no match
 * or error. isEasyFeeEnabled finds the school row by the same DBCon and Code values that
 * saveSchools writes to Preferences.
 */
package com.belronor.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belronor.api.ApiClient;
import com.belronor.utils.Preferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SchoolDataStore {
    /**
     * Set from the caller's Context at the start of saveBadgeCounts and saveSchools.
     * getCountByName and updateCountByName rely on it, so they work only after one of those has
     * set it on this instance.
     */
    private ContentResolver resolver;
    /**
     * Reused for every row of a save call and cleared after each insert or update. The clear
     * keeps, for example, the student_id added on one school's insert out of the next school's
     * update.
     */
    private ContentValues pendingValues;
    /**
     * saveSchools reassigns this for every school it processes. The finally blocks of saveSchools
     * and saveBadgeCounts close whatever it holds at that moment.
     */
    private Cursor cursor = null;
    /**
     * Returns the stored count text for a badge name. It returns "-1" when no row matches, when
     * the query yields null (the resulting NPE is caught), or when anything else throws. If
     * several rows share the name, the loop leaves the last row's count. A row whose stored count
     * is literally "-1" reads the same as a missing row to saveBadgeCounts.
     */
    private String getCountByName(String name) {
        String getCount = "-1";
        Cursor cursor = null;
        try {
            cursor = resolver.query(BadgeCountTable.CONTENT_URI,
                    new String[]{"count", "name"},
                    "name =? ", new String[]{name},
                    null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    getCount = cursor.getString(cursor.getColumnIndex("count"));
                }
            }
            return getCount;
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        } finally {
            // Runs on both return paths, so the local cursor is always released.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Overwrites every row whose name matches. The values carry both count and name, so the name
     * is rewritten to itself.
     */
    private void updateCountByName(String name, ContentValues values) {
        resolver.update(BadgeCountTable.CONTENT_URI, values, "name =? ", new String[]{name});
    }
    /**
     * Upserts one badge row per JSON key, in a fixed order. A key whose JSON value is null is
     * stored as "0", and a number is stored as its text (7 becomes "7"). A missing key makes get()
     * return null; the NPE lands in the catch, so later keys are skipped while earlier ones stay
     * written. A null jsonObject writes nothing.
     */
    public void saveBadgeCounts(JsonObject jsonObject, Context context){
        pendingValues = new ContentValues();
        resolver = context.getContentResolver();
        if (jsonObject != null){
            try {
                // Each block does the same three steps: set count and name, probe with
                // getCountByName, then insert when the probe gives "-1" and update by name
                // otherwise.
                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Achievements").isJsonNull() ? "0" : jsonObject.get("Achievements").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Achievements");
                if (getCountByName("Achievements").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI, pendingValues);
                else
                    updateCountByName("Achievements", pendingValues);
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Downloads").isJsonNull()?"0": jsonObject.get("Downloads").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Downloads");
                if(getCountByName("Downloads").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Downloads", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Events").isJsonNull()?"0": jsonObject.get("Events").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Events");
                if(getCountByName("Events").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Events", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Notices").isJsonNull()?"0": jsonObject.get("Notices").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Notices");
                if(getCountByName("Notices").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Notices", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Tests").isJsonNull()?"0": jsonObject.get("Tests").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Tests");
                if(getCountByName("Tests").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Tests", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("WCards").isJsonNull()?"0": jsonObject.get("WCards").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "WCards");
                if(getCountByName("WCards").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("WCards", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("ACards").isJsonNull()?"0": jsonObject.get("ACards").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "ACards");
                if(getCountByName("ACards").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("ACards", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("ACards").isJsonNull()?"0": jsonObject.get("ACards").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "ACards");
                if(getCountByName("ACards").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("ACards", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Works").isJsonNull()?"0":jsonObject.get("Works").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Works");
                if(getCountByName("Works").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Works", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.get("Messaging").isJsonNull()?"0":jsonObject.get("Messaging").getAsString());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Messaging");
                if(getCountByName("Messaging").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI, pendingValues);
                else
                    updateCountByName("Messaging", pendingValues );
                pendingValues.clear();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Only the cursor field is checked here; the cursors this method actually uses are
                // local to getCountByName, which closes them itself.
                if (cursor != null)
                    cursor.close();
            }
        }

    }
    /**
     * Delegates unchanged to saveBadgeCounts.
     */
    public void saveStartupInfo(JsonObject jsonObject, Context context) { saveBadgeCounts(jsonObject, context); }
    public  void validateBadgeType(String name,Context context){
        if(!name.equalsIgnoreCase("Events")){
            name.equalsIgnoreCase("Achievements");
        }
    }
    /**
     * For each school object, writes its settings to Preferences, then inserts or updates its
     * TblSchool row keyed by DBCon. With several elements, each one overwrites the same
     * Preferences keys, so the last school processed wins. Required keys have no has() check, so
     * an absent key (NPE) or a JSON null read with getAs... stops the whole loop in the catch.
     * Earlier schools then stay saved and later ones are untouched. A null jsonArray also ends in
     * the catch.
     */
    public void saveSchools(JsonArray jsonArray, Context context){
        pendingValues = new ContentValues();
        resolver = context.getContentResolver();
        try {
            // An empty array skips the loop and changes nothing.
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    Preferences.setService(context,jsonObject.get("ServiceUrl").getAsString());
                    // The school "Code" goes to setSchoolId, while "SchoolId" is stored separately
                    // by setSchoolid further down. isEasyFeeEnabled matches the code column
                    // against getSchoolId.
                    Preferences.setSchoolId(context,jsonObject.get("Code").getAsString());
                    Preferences.setHostUrl(context,jsonObject.get("HostUrl").getAsString());
                    Preferences.setPortalUrl(context,jsonObject.get("PortalServiceUrl").getAsString());
                    // Name is the only Preferences field here that falls back to "" on JSON null;
                    // the other required fields throw on null.
                    Preferences.setSchoolName(context,jsonObject.get("Name").isJsonNull()?"":jsonObject.get("Name").getAsString());
                    Preferences.setCreateTestUrl(context, jsonObject.get("CreateTestUrl").getAsString());
                    Preferences.setStartTestUrl(context, jsonObject.get("StartTestUrl").getAsString());
                    Preferences.setAmazonUrl(context, jsonObject.get("S3Url").getAsString());
                    // Optional keys guarded by has() leave the earlier preference value in place
                    // when absent.
                    if (jsonObject.has("EnDBCon"))
                        Preferences.setEncryptedDbconn(context, jsonObject.get("EnDBCon").getAsString());
                    Preferences.setHwAudio(context, jsonObject.get("IsHWAudio").getAsBoolean());
                    Preferences.setLibrary(context, jsonObject.get("IsLibrary").getAsBoolean());
                    Preferences.setTestBank(context, jsonObject.get("IsTestBank").getAsBoolean());
                    Preferences.setStudentPortal(context, jsonObject.get("IsStudentPortal").getAsBoolean());
                    if (jsonObject.has("ShowChat"))
                        Preferences.setShowChat(context, jsonObject.get("ShowChat").getAsBoolean());
                    if (jsonObject.has("ShowWhatsappInApp"))
                        Preferences.setShowWhatsappInApp(context, jsonObject.get("ShowWhatsappInApp").getAsBoolean());
                    if (jsonObject.has("IsSubjectAttAllowed"))
                        Preferences.setSubjectAttendanceAllowed(context, jsonObject.get("IsSubjectAttAllowed").getAsBoolean());
                    if (jsonObject.has("ScrollerPicCount"))
                        Preferences.setScrollerPicCount(context, jsonObject.get("ScrollerPicCount").getAsInt());
                    // Read as text and compared with "true" ignoring case. A JSON boolean true
                    // (text "true") and the string "True" both enable it; anything else, such as
                    // "1" or "false", disables it.
                    if (jsonObject.get("IsMobileAttendance").getAsString().equalsIgnoreCase("true"))
                        Preferences.setAutoAttendance(context, true);
                    else
                        Preferences.setAutoAttendance(context, false);
                    // Runs after this school's service, host and portal URLs have been stored
                    // earlier in the same iteration.
                    ApiClient.getInstance(context).refresh();
                    Preferences.setSchoolid(context, jsonObject.get("SchoolId").getAsString());
                    Preferences.setHwcomment(context, jsonObject.get("IsHWComment").getAsString().equalsIgnoreCase("true"));
                    // DBCon is also the row key used below; isEasyFeeEnabled matches rows against
                    // Preferences.getDbConnection.
                    Preferences.setDbConnection(context, jsonObject.get("DBCon").getAsString());
                    Preferences.setSms(context, jsonObject.get("IsSMS").getAsBoolean());
                    Preferences.setCordReply(context, jsonObject.get("CanCordReply").getAsBoolean());
                    Preferences.setNoticecomment(context, jsonObject.get("IsNoticeComment").getAsString().equalsIgnoreCase("true"));
                    Preferences.setLeave(context, jsonObject.get("IsLeave").getAsBoolean());
                    Preferences.setAdminLeaveApproval(context, jsonObject.get("IsAdminLeaveApproval").getAsBoolean());
                    Preferences.setSingleDayLeave(context, jsonObject.get("IsSingleDayLeave").getAsBoolean());
                    Preferences.setAppointmentFeature(context, jsonObject.get("IsApptFeature").getAsBoolean());
                    Preferences.setFbLink(context, jsonObject.get("FbLink").getAsString());
                    Preferences.setYoutubeLink(context, jsonObject.get("YouTubeLink").getAsString());
                    Preferences.setToppers(context, jsonObject.get("Toppers").getAsString());
                    Preferences.setManagement(context, jsonObject.get("Management").getAsString());
                    Preferences.setAboutUs(context, jsonObject.get("AboutUs").getAsString());
                    Preferences.setNumberOfHomeworkImages(context, jsonObject.get("NumberOfHWImages").getAsInt());
                    Preferences.setShowPlannerToStudent(context, jsonObject.get("ShowPlannerToStudent").getAsBoolean());
                    if (jsonObject.has("IsCalendarPlanner"))
                        Preferences.setShowYearPlanner(context, jsonObject.get("IsCalendarPlanner").getAsBoolean());
                    //Save school details in sqlite
                    cursor = resolver.query(SchoolTable.CONTENT_URI,
                            new String[]{SchoolTable.SchoolColumns.DBCONNECTION}, "dbCon =? "
                            , new String[]{jsonObject.get("DBCon").getAsString()}, null, null);
                    // The cursor opened just above only decides update versus insert at the end;
                    // the values are collected first. Text fields fall back to "" on JSON null but
                    // still throw when the key is absent.
                    pendingValues.put(SchoolTable.SchoolColumns.ADDRESS, jsonObject.get("Address").isJsonNull() ? "" : jsonObject.get("Address").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.CODE, jsonObject.get("Code").isJsonNull() ? "" : jsonObject.get("Code").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.CURRENT_SESSION, jsonObject.get("CurrentSession").isJsonNull() ? "" : jsonObject.get("CurrentSession").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.DBCONNECTION, jsonObject.get("DBCon").isJsonNull() ? "" : jsonObject.get("DBCon").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.EMAIL, jsonObject.get("Email").isJsonNull() ? "" : jsonObject.get("Email").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.HOST_URL, jsonObject.get("HostUrl").isJsonNull() ? "" : jsonObject.get("HostUrl").getAsString());
                    // Flags are put as Boolean, which SQLite stores as 1 or 0; isEasyFeeEnabled
                    // later compares the stored value with 1.
                    pendingValues.put(SchoolTable.SchoolColumns.IS_FEE, jsonObject.get("IsFee").getAsBoolean());
                    // Flags read through getAsString().equalsIgnoreCase("true") accept either a
                    // JSON boolean or a string. Those read through getAsBoolean need a value Gson
                    // can read as a boolean.
                    pendingValues.put(SchoolTable.SchoolColumns.IS_HW_COMMENT, jsonObject.get("IsHWComment").getAsString().equalsIgnoreCase("true"));
                    pendingValues.put(SchoolTable.SchoolColumns.IS_INDIVIDUAL, jsonObject.get("IsIndividual").getAsBoolean());
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_ATTENDANCE, jsonObject.get("IsMobileAttendance").getAsString()
                            .equalsIgnoreCase("true"));
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_HW, jsonObject.get("IsMobileHomework").getAsString().equalsIgnoreCase("true"));
                    //for notice
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_NOTICE,
                            jsonObject.get("IsMobileNotice").getAsString().equalsIgnoreCase("true"));
                    //for comment
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_COMMENT,
                            jsonObject.get("IsNoticeComment").getAsString().equalsIgnoreCase("true"));
                    //for principal note
                    pendingValues.put(SchoolTable.SchoolColumns.IS_PRINCIPAL_NOTE,
                            jsonObject.get("IsPrincipalNote").getAsBoolean());
                    pendingValues.put(SchoolTable.SchoolColumns.IS_STANDARD_VIDEOS, jsonObject.get("IsStandardVideos").getAsString().equalsIgnoreCase("true"));
                    pendingValues.put(SchoolTable.SchoolColumns.LOCATION, jsonObject.get("Location").isJsonNull() ? "" : jsonObject.get("Location").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.LOGO, jsonObject.get("Logo").isJsonNull() ? "" : jsonObject.get("Logo").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.SCHOOL_NAME, jsonObject.get("Name").isJsonNull() ? "" : jsonObject.get("Name").getAsString());
                    pendingValues.put(SchoolTable.SchoolColumns.SCHOOL_ID, jsonObject.get("SchoolId").isJsonNull() ? "" : jsonObject.get("SchoolId").getAsString());
                    // From Website on, the optional fields use has() plus a null check. BusCount,
                    // TeacherCount, TeacherAbsentCount, StudentAbsentCount and StudentCount become
                    // 0, and UserName and Pwd become "", when the key is absent or null.
                    pendingValues.put(SchoolTable.SchoolColumns.SERVICE_URL, jsonObject.get("ServiceUrl").isJsonNull() ? "" : jsonObject.get("ServiceUrl").getAsString());
                    //for website
                    pendingValues.put(SchoolTable.SchoolColumns.WEBSITE, jsonObject.get("Website").isJsonNull() ? "" : jsonObject.get("Website").getAsString());
                    //for extended assignment
                    pendingValues.put(SchoolTable.SchoolColumns.IS_EXTENDED_ASSIGNMENT,
                            jsonObject.get("IsExtendedAssignment").getAsBoolean());
                    //for class teacher contact
                    pendingValues.put(SchoolTable.SchoolColumns.IS_SHOW_CONTACT_TO_TEACHER,
                            jsonObject.get("ShowStudentContactToTeacher").getAsBoolean());
                    //for fee online payment
                    pendingValues.put(SchoolTable.SchoolColumns.IS_FEE_ONLINE_PAYMENT,
                            jsonObject.get("IsFeeOnlinePayment").getAsBoolean());
                    //for easy fee
                    pendingValues.put(SchoolTable.SchoolColumns.IS_EASY_FEE,
                            jsonObject.get("IsEasyFee").getAsBoolean());
                    //Assign BusCount
                    pendingValues.put(SchoolTable.SchoolColumns.BUSCOUNT,
                            !jsonObject.has("BusCount")||jsonObject.get("BusCount").isJsonNull()?0:jsonObject.get("BusCount").getAsInt());
                    //Assign UserName
                    pendingValues.put(SchoolTable.SchoolColumns.USER_NAME,
                            !jsonObject.has("UserName")||jsonObject.get("UserName").isJsonNull()?"":jsonObject.get("UserName").getAsString());
                    //Assign TeacherCount
                    pendingValues.put(SchoolTable.SchoolColumns.TEACHER_COUNT,
                            !jsonObject.has("TeacherCount")||jsonObject.get("TeacherCount").isJsonNull()?0:jsonObject.get("TeacherCount").getAsInt());
                    //Assign TeacherAbsentCount
                    pendingValues.put(SchoolTable.SchoolColumns.TEACHER_ABSENT_COUNT,
                            !jsonObject.has("TeacherAbsentCount")||jsonObject.get("TeacherAbsentCount").isJsonNull()?0:jsonObject.get("TeacherAbsentCount").getAsInt());
                    //Assign StudentAbsentCount
                    pendingValues.put(SchoolTable.SchoolColumns.STUDENT_ABSENT_COUNT,
                            !jsonObject.has("StudentAbsentCount")||jsonObject.get("StudentAbsentCount").isJsonNull()?0:jsonObject.get("StudentAbsentCount").getAsInt());
                    //Assign StudentCount
                    pendingValues.put(SchoolTable.SchoolColumns.STUDENT_COUNT,
                            !jsonObject.has("StudentCount")||jsonObject.get("StudentCount").isJsonNull()?0:jsonObject.get("StudentCount").getAsInt());
                   //Assign Password
                    pendingValues.put(SchoolTable.SchoolColumns.PASSWORD,
                            !jsonObject.has("Pwd")||jsonObject.get("Pwd").isJsonNull()?"":jsonObject.get("Pwd").getAsString());
                    // When a row with this dbCon exists, every row with that dbCon gets the same
                    // values; otherwise a new row is inserted. A null query result throws here and
                    // is caught like any other failure.
                    if (cursor.getCount() > 0) {
                        resolver.update(SchoolTable.CONTENT_URI,
                                pendingValues, "dbCon =? "
                                , new String[]{jsonObject.get("DBCon").getAsString()});
                       } else {
                        // StudentId is written only on insert, so an update keeps the student id
                        // already in the row. The key must still be present, though it may be JSON
                        // null.
                        pendingValues.put(SchoolTable.SchoolColumns.STUDENT_ID, jsonObject.get("StudentId").isJsonNull() ? "" : jsonObject.get("StudentId").getAsString());
                        resolver.insert(SchoolTable.CONTENT_URI, pendingValues);
                    }
                    pendingValues.clear();
                }
            }
        }catch (Exception ex){
            // Failures are only printed, and the method returns normally.
            ex.printStackTrace();
        } finally {
                if (cursor != null)
                    cursor.close();
            }
    }
    /**
     * Delegates unchanged to saveSchools.
     */
    public void saveSchoolInfo(JsonArray jsonArray, Context context) { saveSchools(jsonArray, context); }
    /**
     * Returns the dbCon of the first row whose school_id equals schoolId. It returns "" when
     * nothing matches, the query returns null, or an error is caught; the trailing spaces in the
     * selection are ignored by SQL.
     */
    public String getDbConBySchoolId(Context context,String schoolId){
        Cursor cursorDb = null;
        try{
            cursorDb = context.getContentResolver().query(SchoolTable.CONTENT_URI,
                    new String[]{SchoolTable.SchoolColumns.DBCONNECTION},
                    SchoolTable.SchoolColumns.SCHOOL_ID+" =? "+" ",
                    new String[]{schoolId},
                    null,null);
            if (cursorDb!=null){
                while (cursorDb.moveToNext()){
                    // Returning inside the loop means only the first matching row is ever read.
                    return cursorDb.getString(cursorDb.getColumnIndex(SchoolTable.SchoolColumns.DBCONNECTION));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (cursorDb!=null)
                cursorDb.close();
        }
        return "";
    }
    /**
     * Looks up the current school's row by the stored dbCon and code. It returns true only when
     * the given column reads 1, and false when no row matches or on error.
     */
    public boolean isEasyFeeEnabled(Context context,String columnName){
        // columnName is both the projection and the column tested. For example, IsEasyFee saved
        // from JSON true is stored as 1 and gives true, while a flag left at its schema default of
        // 0 gives false.
        Cursor cursorDb = null;
        try{
            cursorDb = context.getContentResolver().query(SchoolTable.CONTENT_URI,
                    new String[]{columnName},
                    SchoolTable.SchoolColumns.DBCONNECTION+" =? AND "
                            +SchoolTable.SchoolColumns.CODE+" =? ",
                    new String[]{Preferences.getDbConnection(context),
                            Preferences.getSchoolId(context)},
                    null,null);
            if (cursorDb!=null){
                if (cursorDb.moveToNext()){
                    // Only the first matching row is checked; any further row with the same dbCon
                    // and code is ignored.
                    if(cursorDb.getInt(cursorDb.getColumnIndex(columnName))==1){
                        return true;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (cursorDb!=null)
                cursorDb.close();
        }
        return false;
    }
    /**
     * Calls isEasyFeeEnabled with the same arguments, which works for any flag column passed in.
     */
    public boolean isEnabled(Context context, String columnName) { return isEasyFeeEnabled(context, columnName); }
    /**
     * Another alias of isEasyFeeEnabled with identical arguments and result.
     */
    public boolean getBoolean(Context context, String columnName) { return isEasyFeeEnabled(context, columnName); }
}
