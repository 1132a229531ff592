package com.belronor.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belronor.api.ApiClient;
import com.belronor.utils.Preferences;

import g.e.b.JsonArray;
import g.e.b.JsonObject;

/**
 * Writes badge counts and school settings received as JSON into the local content-provider tables
 * and the app preferences.
 */
public class SchoolDataStore {
    /**
     * Assigned at the start of each public save method; getCountByName and updateCountByName read
     * it, so it must be set before they are called.
     */
    private ContentResolver resolver;
    private ContentValues pendingValues;
    private Cursor cursor = null;
    /**
     * Returns the stored count text for a badge name. It returns "-1" when no row matches or the
     * query throws. If several rows match, the last one read wins.
     */
    private String getCountByName(String name) {
        // "-1" is the sentinel that saveBadgeCounts checks to choose insert over update.
        String getCount = "-1";
        Cursor cursor = null;
        try {
            cursor = resolver.query(BadgeCountTable.CONTENT_URI,
                    new String[]{"count", "name"},
                    "name =? ", new String[]{name},
                    null, null);
            // An empty cursor skips the loop, so the sentinel is returned.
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
            // This closes the local cursor only. The field of the same name is left untouched.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Updates every row with this name. The values also carry the name, so it is rewritten
     * unchanged.
     */
    private void updateCountByName(String name, ContentValues values) {
        resolver.update(BadgeCountTable.CONTENT_URI, values, "name =? ", new String[]{name});
    }
    /**
     * Upserts one TblBadgecount row per badge name. A null object writes nothing. An exception
     * stops the remaining names, but rows already written stay.
     */
    public void saveBadgeCounts(JsonObject jsonObject, Context context){
        pendingValues = new ContentValues();
        // Must run before any getCountByName call, which queries through this field.
        resolver = context.getContentResolver();
        if (jsonObject != null){
            try {
                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Achievements").p() ? "0" : jsonObject.B("Achievements").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Achievements");
                // The lookup before writing keeps one row per name: insert when the sentinel comes
                // back, update otherwise.
                if (getCountByName("Achievements").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI, pendingValues);
                else
                    updateCountByName("Achievements", pendingValues);
                // The same ContentValues is reused for every name, so it is emptied before the
                // next one is filled.
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Downloads").p()?"0": jsonObject.B("Downloads").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Downloads");
                if(getCountByName("Downloads").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Downloads", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Events").p()?"0": jsonObject.B("Events").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Events");
                if(getCountByName("Events").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Events", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Notices").p()?"0": jsonObject.B("Notices").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Notices");
                if(getCountByName("Notices").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Notices", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Tests").p()?"0": jsonObject.B("Tests").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Tests");
                if(getCountByName("Tests").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Tests", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("WCards").p()?"0": jsonObject.B("WCards").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "WCards");
                if(getCountByName("WCards").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("WCards", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("ACards").p()?"0": jsonObject.B("ACards").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "ACards");
                if(getCountByName("ACards").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("ACards", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("ACards").p()?"0": jsonObject.B("ACards").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "ACards");
                if(getCountByName("ACards").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("ACards", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Works").p()?"0":jsonObject.B("Works").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Works");
                if(getCountByName("Works").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI,pendingValues);
                else
                    updateCountByName("Works", pendingValues );
                pendingValues.clear();

                pendingValues.put(BadgeCountTable.BadgeCountColumns.COUNT, jsonObject.B("Messaging").p()?"0":jsonObject.B("Messaging").n());
                pendingValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Messaging");
                if(getCountByName("Messaging").equalsIgnoreCase("-1"))
                    resolver.insert(BadgeCountTable.CONTENT_URI, pendingValues);
                else
                    updateCountByName("Messaging", pendingValues );
                pendingValues.clear();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // This closes the field cursor, which this method never assigns. Any cursor here
                // was left by saveSchools.
                if (cursor != null)
                    cursor.close();
            }
        }

    }
    public  void validateBadgeType(String name,Context context){
        if(!name.equalsIgnoreCase("Events")){
            name.equalsIgnoreCase("Achievements");
        }
    }
    /**
     * For each school object, overwrites the preferences and then upserts a TblSchool row keyed by
     * the "DBCon" value. With several entries, the preferences end up holding the last entry's
     * values. An empty array writes nothing. An exception aborts the remaining entries.
     */
    public void saveSchools(JsonArray jsonArray, Context context){
        pendingValues = new ContentValues();
        resolver = context.getContentResolver();
        try {
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.u(i).j();
                    Preferences.setService(context,jsonObject.B("ServiceUrl").n());
                    Preferences.setSchoolId(context,jsonObject.B("Code").n());
                    Preferences.setHostUrl(context,jsonObject.B("HostUrl").n());
                    Preferences.setPortalUrl(context,jsonObject.B("PortalServiceUrl").n());
                    Preferences.setSchoolName(context,jsonObject.B("Name").p()?"":jsonObject.B("Name").n());
                    Preferences.setCreateTestUrl(context, jsonObject.B("CreateTestUrl").n());
                    Preferences.setStartTestUrl(context, jsonObject.B("StartTestUrl").n());
                    Preferences.setAmazonUrl(context, jsonObject.B("S3Url").n());
                    // Optional keys are only written when present, so an absent key keeps the
                    // previous preference value.
                    if (jsonObject.F("EnDBCon"))
                        Preferences.setEncryptedDbconn(context, jsonObject.B("EnDBCon").n());
                    Preferences.setHwAudio(context, jsonObject.B("IsHWAudio").c());
                    Preferences.setLibrary(context, jsonObject.B("IsLibrary").c());
                    Preferences.setTestBank(context, jsonObject.B("IsTestBank").c());
                    Preferences.setStudentPortal(context, jsonObject.B("IsStudentPortal").c());
                    if (jsonObject.F("ShowChat"))
                        Preferences.setShowChat(context, jsonObject.B("ShowChat").c());
                    if (jsonObject.F("ShowWhatsappInApp"))
                        Preferences.setShowWhatsappInApp(context, jsonObject.B("ShowWhatsappInApp").c());
                    if (jsonObject.F("IsSubjectAttAllowed"))
                        Preferences.setSubjectAttendanceAllowed(context, jsonObject.B("IsSubjectAttAllowed").c());
                    if (jsonObject.F("ScrollerPicCount"))
                        Preferences.setScrollerPicCount(context, jsonObject.B("ScrollerPicCount").h());
                    // Compared as text, so any casing of "true" enables it and every other value
                    // disables it.
                    if (jsonObject.B("IsMobileAttendance").n().equalsIgnoreCase("true"))
                        Preferences.setAutoAttendance(context, true);
                    else
                        Preferences.setAutoAttendance(context, false);
                    // Placed after the service, host and portal URL preferences have been written.
                    ApiClient.getInstance(context).refresh();
                    Preferences.setSchoolid(context, jsonObject.B("SchoolId").n());
                    Preferences.setHwcomment(context, jsonObject.B("IsHWComment").n().equalsIgnoreCase("true"));
                    Preferences.setDbConnection(context, jsonObject.B("DBCon").n());
                    Preferences.setSms(context, jsonObject.B("IsSMS").c());
                    Preferences.setCordReply(context, jsonObject.B("CanCordReply").c());
                    Preferences.setNoticecomment(context, jsonObject.B("IsNoticeComment").n().equalsIgnoreCase("true"));
                    Preferences.setLeave(context, jsonObject.B("IsLeave").c());
                    Preferences.setAdminLeaveApproval(context, jsonObject.B("IsAdminLeaveApproval").c());
                    Preferences.setSingleDayLeave(context, jsonObject.B("IsSingleDayLeave").c());
                    Preferences.setAppointmentFeature(context, jsonObject.B("IsApptFeature").c());
                    Preferences.setFbLink(context, jsonObject.B("FbLink").n());
                    Preferences.setYoutubeLink(context, jsonObject.B("YouTubeLink").n());
                    Preferences.setToppers(context, jsonObject.B("Toppers").n());
                    Preferences.setManagement(context, jsonObject.B("Management").n());
                    Preferences.setAboutUs(context, jsonObject.B("AboutUs").n());
                    Preferences.setNumberOfHomeworkImages(context, jsonObject.B("NumberOfHWImages").h());
                    Preferences.setShowPlannerToStudent(context, jsonObject.B("ShowPlannerToStudent").c());
                    if (jsonObject.F("IsCalendarPlanner"))
                        Preferences.setShowYearPlanner(context, jsonObject.B("IsCalendarPlanner").c());
                    //Save school details in sqlite
                    cursor = resolver.query(SchoolTable.CONTENT_URI,
                            new String[]{SchoolTable.SchoolColumns.DBCONNECTION}, "dbCon =? "
                            , new String[]{jsonObject.B("DBCon").n()}, null, null);
                    // Null text fields are stored as "" rather than left empty.
                    pendingValues.put(SchoolTable.SchoolColumns.ADDRESS, jsonObject.B("Address").p() ? "" : jsonObject.B("Address").n());
                    pendingValues.put(SchoolTable.SchoolColumns.CODE, jsonObject.B("Code").p() ? "" : jsonObject.B("Code").n());
                    pendingValues.put(SchoolTable.SchoolColumns.CURRENT_SESSION, jsonObject.B("CurrentSession").p() ? "" : jsonObject.B("CurrentSession").n());
                    pendingValues.put(SchoolTable.SchoolColumns.DBCONNECTION, jsonObject.B("DBCon").p() ? "" : jsonObject.B("DBCon").n());
                    pendingValues.put(SchoolTable.SchoolColumns.EMAIL, jsonObject.B("Email").p() ? "" : jsonObject.B("Email").n());
                    pendingValues.put(SchoolTable.SchoolColumns.HOST_URL, jsonObject.B("HostUrl").p() ? "" : jsonObject.B("HostUrl").n());
                    pendingValues.put(SchoolTable.SchoolColumns.IS_FEE, jsonObject.B("IsFee").c());
                    // Stored as a boolean from a case-insensitive text compare with "true".
                    pendingValues.put(SchoolTable.SchoolColumns.IS_HW_COMMENT, jsonObject.B("IsHWComment").n().equalsIgnoreCase("true"));
                    pendingValues.put(SchoolTable.SchoolColumns.IS_INDIVIDUAL, jsonObject.B("IsIndividual").c());
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_ATTENDANCE, jsonObject.B("IsMobileAttendance").n()
                            .equalsIgnoreCase("true"));
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_HW, jsonObject.B("IsMobileHomework").n().equalsIgnoreCase("true"));
                    //for notice
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_NOTICE,
                            jsonObject.B("IsMobileNotice").n().equalsIgnoreCase("true"));
                    //for comment
                    pendingValues.put(SchoolTable.SchoolColumns.IS_MOBILE_COMMENT,
                            jsonObject.B("IsNoticeComment").n().equalsIgnoreCase("true"));
                    //for principal note
                    pendingValues.put(SchoolTable.SchoolColumns.IS_PRINCIPAL_NOTE,
                            jsonObject.B("IsPrincipalNote").c());
                    pendingValues.put(SchoolTable.SchoolColumns.IS_STANDARD_VIDEOS, jsonObject.B("IsStandardVideos").n().equalsIgnoreCase("true"));
                    pendingValues.put(SchoolTable.SchoolColumns.LOCATION, jsonObject.B("Location").p() ? "" : jsonObject.B("Location").n());
                    pendingValues.put(SchoolTable.SchoolColumns.LOGO, jsonObject.B("Logo").p() ? "" : jsonObject.B("Logo").n());
                    pendingValues.put(SchoolTable.SchoolColumns.SCHOOL_NAME, jsonObject.B("Name").p() ? "" : jsonObject.B("Name").n());
                    pendingValues.put(SchoolTable.SchoolColumns.SCHOOL_ID, jsonObject.B("SchoolId").p() ? "" : jsonObject.B("SchoolId").n());
                    pendingValues.put(SchoolTable.SchoolColumns.SERVICE_URL, jsonObject.B("ServiceUrl").p() ? "" : jsonObject.B("ServiceUrl").n());
                    //for website
                    pendingValues.put(SchoolTable.SchoolColumns.WEBSITE, jsonObject.B("Website").p() ? "" : jsonObject.B("Website").n());
                    //for extended assignment
                    pendingValues.put(SchoolTable.SchoolColumns.IS_EXTENDED_ASSIGNMENT,
                            jsonObject.B("IsExtendedAssignment").c());
                    //for class teacher contact
                    pendingValues.put(SchoolTable.SchoolColumns.IS_SHOW_CONTACT_TO_TEACHER,
                            jsonObject.B("ShowStudentContactToTeacher").c());
                    //for fee online payment
                    pendingValues.put(SchoolTable.SchoolColumns.IS_FEE_ONLINE_PAYMENT,
                            jsonObject.B("IsFeeOnlinePayment").c());
                    //for easy fee
                    pendingValues.put(SchoolTable.SchoolColumns.IS_EASY_FEE,
                            jsonObject.B("IsEasyFee").c());
                    //Assign BusCount
                    pendingValues.put(SchoolTable.SchoolColumns.BUSCOUNT,
                            jsonObject.F("BusCount")&&jsonObject.B("BusCount").p()?0:jsonObject.B("BusCount").h());
                    //Assign UserName
                    pendingValues.put(SchoolTable.SchoolColumns.USER_NAME,
                            jsonObject.F("UserName")&&jsonObject.B("UserName").p()?"":jsonObject.B("UserName").n());
                    //Assign TeacherCount
                    pendingValues.put(SchoolTable.SchoolColumns.TEACHER_COUNT,
                            jsonObject.F("TeacherCount")&&jsonObject.B("TeacherCount").p()?0:jsonObject.B("TeacherCount").h());
                    //Assign TeacherAbsentCount
                    pendingValues.put(SchoolTable.SchoolColumns.TEACHER_ABSENT_COUNT,
                            jsonObject.F("TeacherAbsentCount")&&jsonObject.B("TeacherAbsentCount").p()?0:jsonObject.B("TeacherAbsentCount").h());
                    //Assign StudentAbsentCount
                    pendingValues.put(SchoolTable.SchoolColumns.STUDENT_ABSENT_COUNT,
                            jsonObject.F("StudentAbsentCount")&&jsonObject.B("StudentAbsentCount").p()?0:jsonObject.B("StudentAbsentCount").h());
                    //Assign StudentCount
                    pendingValues.put(SchoolTable.SchoolColumns.STUDENT_COUNT,
                            jsonObject.F("StudentCount")&&jsonObject.B("StudentCount").p()?0:jsonObject.B("StudentCount").h());
                   //Assign Password
                    pendingValues.put(SchoolTable.SchoolColumns.PASSWORD,
                            jsonObject.F("Pwd")&&jsonObject.B("Pwd").p()?"":jsonObject.B("Pwd").n());
                    // Updates every existing row with the same dbCon in place.
                    if (cursor.getCount() > 0) {
                        resolver.update(SchoolTable.CONTENT_URI,
                                pendingValues, "dbCon =? "
                                , new String[]{jsonObject.B("DBCon").n()});
                       } else {
                        // Student id is only set on insert, so an update keeps the stored value.
                        pendingValues.put(SchoolTable.SchoolColumns.STUDENT_ID, jsonObject.B("StudentId").p() ? "" : jsonObject.B("StudentId").n());
                        resolver.insert(SchoolTable.CONTENT_URI, pendingValues);
                    }
                    // Emptied so the next school's values do not inherit this one's.
                    pendingValues.clear();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
                if (cursor != null)
                    cursor.close();
            }
    }
    /**
     * Returns the dbCon of the first row whose school_id matches. It returns "" when no row
     * matches or on error.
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
                    // Returns on the first row, so later matches are ignored.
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
     * IS_EASY_FEE reads 1, and false when no row matches or on error.
     */
    public boolean isEasyFeeEnabled(Context context,String columnName){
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
                    if(cursorDb.getInt(cursorDb.getColumnIndex(SchoolTable.SchoolColumns.IS_EASY_FEE))==1){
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
}
