/*
 * Wraps one private SharedPreferences file with a typed getter and setter for each stored setting.
 * All of them go through the private getString, putString, getInt and related helpers, so every
 * key and default is set in one place. Each setter applies its own edit, so values written one
 * after another are committed separately, though reads in the same process see them at once.
 * Getters supply defaults: "" for most strings, "0" for numeric ids, -1 for user types and the
 * trip id, and false for most flags.
 */
package com.belronor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's stored settings: login state, the logged-in user, the selected school and its
 * feature flags. Several method names stand for one value (the login and OTP screens, the
 * dashboards and the other screens use different names for the same thing); such names share
 * one key, so a value written under one name is read under all of them.
 */
public class Preferences {

    /**
     * clear touches only this file. Other preference files, such as the one DeviceInfo keeps its
     * id in, survive a logout.
     */
    private static final String PREF_NAME = "com.belronor.preferences";

    /**
     * These are the names stored in the file. Renaming one leaves the values already saved under
     * the old name unread on installed devices. Several method names read and write the same
     * constant.
     */
    private static final String KEY_ABOUT_US = "AboutUs";
    private static final String KEY_ACTUAL_USER_ID = "ActualUserId";
    private static final String KEY_ADMIN_LEAVE_APPROVAL = "IsAdminLeaveApproval";
    private static final String KEY_ADMIN_SERVER_DATE_TIME = "AdminServerDateTime";
    private static final String KEY_ADMISSION_CODE = "AdmissionCode";
    private static final String KEY_AMAZON_URL = "S3Url";
    private static final String KEY_APP_LAUNCHED = "AppLaunched";
    private static final String KEY_APPOINTMENT = "IsApptFeature";
    private static final String KEY_AUTO_ATTENDANCE = "IsMobileAttendance";
    private static final String KEY_CAN_APPROVE = "CanApprove";
    private static final String KEY_CAN_STUDENT_EDIT_PIC = "CanStudentEditPic";
    private static final String KEY_CLASS_ID = "ClassId";
    private static final String KEY_CLASS_TEACHER = "IsClassTeacher";
    private static final String KEY_COORDINATOR = "IsCord";
    private static final String KEY_CORD_REPLY = "CanCordReply";
    private static final String KEY_COUNT = "Count";
    private static final String KEY_CREATE_TEST_URL = "CreateTestUrl";
    private static final String KEY_CREDENTIALS = "Credentials";
    private static final String KEY_CURRENT_SESSION = "CurrentSession";
    private static final String KEY_DB_CON = "DBCon";
    private static final String KEY_IS_CURRENT_SESSION = "IsCurrentSession";
    private static final String KEY_DROP_ROUTE_ID = "DropRouteId";
    private static final String KEY_EN_DB_CON = "EnDBCon";
    private static final String KEY_EN_ID = "EnId";
    private static final String KEY_ENTITY = "Entity";
    private static final String KEY_ENTITY_ID = "EntityId";
    private static final String KEY_FB_LINK = "FbLink";
    private static final String KEY_FCM_TOKEN = "FCMToken";
    private static final String KEY_HAS_STUDENTS = "HasStudents";
    private static final String KEY_HOST_URL = "HostUrl";
    private static final String KEY_HW_AUDIO = "IsHWAudio";
    private static final String KEY_HW_COMMENT = "IsHWComment";
    private static final String KEY_ID = "Id";
    private static final String KEY_KIDS = "Kids";
    private static final String KEY_LAST_SYNC_TIME = "LastSyncTime";
    private static final String KEY_LEAVE = "IsLeave";
    private static final String KEY_LIBRARY = "IsLibrary";
    private static final String KEY_LOCATION_DATA = "LocationData";
    private static final String KEY_LOGGED_IN = "LoggedIn";
    private static final String KEY_LOGIN_USER_TYPE_ID = "LoginUserTypeId";
    private static final String KEY_MANAGEMENT = "Management";
    private static final String KEY_MULTI_SCHOOL = "IsMultiSchool";
    private static final String KEY_NOTICE_COMMENT = "IsNoticeComment";
    private static final String KEY_NOTIFY_ID = "NotifyId";
    private static final String KEY_NUMBER_OF_HW_IMAGES = "NumberOfHWImages";
    private static final String KEY_OLD_FCM_TOKEN = "OldFCMToken";
    private static final String KEY_PAYMENT_LINK = "PaymentLink";
    private static final String KEY_PICK_ROUTE_ID = "PickRouteId";
    private static final String KEY_PLANNER_TO_STUDENT = "ShowPlannerToStudent";
    private static final String KEY_PORTAL_URL = "PortalServiceUrl";
    private static final String KEY_PROFILE_NAME = "ProfileName";
    private static final String KEY_PROFILE_PIC = "Pic";
    private static final String KEY_QUERY_INFO = "QueryInfo";
    private static final String KEY_ROUTE_URL = "RouteUrl";
    private static final String KEY_SCHOOL_CODE = "Code";
    private static final String KEY_SCHOOL_ID = "SchoolId";
    private static final String KEY_SCHOOL_INFO = "SchoolInfo";
    private static final String KEY_SCHOOL_NAME = "SchoolName";
    private static final String KEY_SCROLLER_PIC_COUNT = "ScrollerPicCount";
    private static final String KEY_SELECTED_SCHOOL_INDEX = "SelectedSchoolIndex";
    private static final String KEY_SELECTED_STUDENT = "SelectedStudent";
    private static final String KEY_SERVICE_URL = "ServiceUrl";
    private static final String KEY_SHOW_CHAT = "ShowChat";
    private static final String KEY_SHOW_WHATSAPP = "ShowWhatsappInApp";
    private static final String KEY_SINGLE_DAY_LEAVE = "IsSingleDayLeave";
    private static final String KEY_SMS = "IsSMS";
    private static final String KEY_START_TEST_URL = "StartTestUrl";
    private static final String KEY_STUDENT_ID = "StudentId";
    private static final String KEY_STUDENT_PORTAL = "IsStudentPortal";
    private static final String KEY_STUDENTS_INFO = "StudentsInfo";
    private static final String KEY_SUBJECT_ATTENDANCE = "IsSubjectAttAllowed";
    private static final String KEY_TEST_BANK = "IsTestBank";
    private static final String KEY_TEST_DB_HOST = "TestDbHost";
    private static final String KEY_TEST_DB_NAME = "TestDbName";
    private static final String KEY_TEST_DB_PATH = "TestDbPath";
    private static final String KEY_TIME_STAMP_STARTUP = "TimeStampStartup";
    private static final String KEY_TOKEN = "UserToken";
    private static final String KEY_TOPPERS = "Toppers";
    private static final String KEY_TRIP_ACTIVE = "TripActive";
    private static final String KEY_TRIP_ID = "TripId";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_USER_INFO = "UserInfo";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_USER_TYPE_ID = "UserTypeId";
    private static final String KEY_VEHICLE_ID = "VehicleId";
    private static final String KEY_YEAR_PLANNER = "IsCalendarPlanner";
    private static final String KEY_YOUTUBE_LINK = "YouTubeLink";

    /**
     * Goes through the application context, so an Activity passed in is not kept. The platform
     * returns the same cached SharedPreferences object for the same name, so repeated calls reuse
     * it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default comes back when the key is absent. If the key holds another type,
     * SharedPreferences throws ClassCastException, so each key must keep one type across all its
     * setters.
     */
    private static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * apply updates memory at once and writes the file in the background. A null value removes the
     * key, so the next read returns the getter's default.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The same type rule holds here: reading an int key with getString, or a string key with
     * getInt, throws.
     */
    private static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * All keys go into one editor and one apply, so they are removed together.
     */
    private static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    // ---- whole store

    /** Removes every stored value (logout). */
    public static void clear(Context context) {
        // Everything in this file goes, including the FCM tokens, the notification counter and
        // AppLaunched, not only the login data.
        prefs(context).edit().clear().apply();
    }

    /**
     * logout and resetAppData both end in clear, so both remove exactly the same keys.
     */
    public static void logout(Context context) {
        clear(context);
    }

    public static void resetAppData(Context context) {
        clear(context);
    }

    // ---- login: token, credentials, user

    /** The session token of the last login; sent as API-TOK. */
    public static void setToken(Context context, String token) {
        // A null token removes the key, so getToken then falls back to "".
        putString(context, KEY_TOKEN, token);
    }

    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, "");
    }

    public static String getSessionToken(Context context) {
        return getToken(context);
    }

    public static String getApiToken(Context context) {
        return getToken(context);
    }

    /** "username:password" as typed on the login screen. */
    public static void setLoginCredentials(Context context, String credentials) {
        putString(context, KEY_CREDENTIALS, credentials);
    }

    public static String getCredentials(Context context) {
        return getString(context, KEY_CREDENTIALS, "");
    }

    /** The login credentials, "username:password" (the driver dashboard splits them). */
    public static String getUserName(Context context) {
        // Reads KEY_CREDENTIALS, not KEY_USER_NAME. A name passed to setUserName or setUserNameNew
        // never comes back from this method.
        return getCredentials(context);
    }

    /** The user's display name from the login response. */
    public static void setUserName(Context context, String name) {
        putString(context, KEY_USER_NAME, name);
    }

    public static void setUserNameNew(Context context, String name) {
        setUserName(context, name);
    }

    /** The display name setUserName wrote; not the credentials that getUserName answers. */
    public static String getDisplayName(Context context) {
        return getString(context, KEY_USER_NAME, "");
    }

    public static void setUserInfo(Context context, String userInfo) {
        putString(context, KEY_USER_INFO, userInfo);
    }

    public static void setTeacherInfo(Context context, String userInfo) {
        setUserInfo(context, userInfo);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, KEY_LOGGED_IN, loggedIn);
    }

    public static void setLogin(Context context, boolean loggedIn) {
        setLoggedIn(context, loggedIn);
    }

    public static boolean isLoggedIn(Context context) {
        // False until setLoggedIn or setLogin writes true, and false again after clear.
        return getBoolean(context, KEY_LOGGED_IN, false);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /** The user type the current role works as (type 9 logins are switched to 1). */
    public static void setUserTypeId(Context context, int userTypeId) {
        putInt(context, KEY_USER_TYPE_ID, userTypeId);
    }

    public static int getUserTypeId(Context context) {
        // -1 means never set, as before the first login or after clear.
        return getInt(context, KEY_USER_TYPE_ID, -1);
    }

    public static int getUserType(Context context) {
        return getUserTypeId(context);
    }

    /** The user type the login response gave; picks the dashboard and the startup entity. */
    public static void setLoginUserTypeId(Context context, int userTypeId) {
        // Kept apart from KEY_USER_TYPE_ID. A login of type 9 stores 9 here while setUserTypeId
        // stores 1, so getDashboardUserTypeId and getUserTypeId then differ.
        putInt(context, KEY_LOGIN_USER_TYPE_ID, userTypeId);
    }

    public static void setDashboardUserTypeId(Context context, int userTypeId) {
        setLoginUserTypeId(context, userTypeId);
    }

    /**
     * -1 when no login has stored a type. getSelectedUserTypeId and getLoginType return this same
     * value.
     */
    public static int getDashboardUserTypeId(Context context) {
        return getInt(context, KEY_LOGIN_USER_TYPE_ID, -1);
    }

    public static int getSelectedUserTypeId(Context context) {
        return getDashboardUserTypeId(context);
    }

    public static int getLoginType(Context context) {
        return getDashboardUserTypeId(context);
    }

    /** userinfo "Id": the teacher's / staff member's own id. */
    public static void setProfileId(Context context, String id) {
        // setId writes this same key.
        putString(context, KEY_ID, id);
    }

    public static void setId(Context context, String id) {
        setProfileId(context, id);
    }

    public static String getId(Context context) {
        // The default is "0" rather than "", so a missing profile still reads as a numeric string.
        return getString(context, KEY_ID, "0");
    }

    public static String getTeacherId(Context context) {
        return getId(context);
    }

    public static String getLoginId(Context context) {
        return getId(context);
    }

    /** userinfo "UserId"; parents are identified by it. */
    public static void setUserId(Context context, String userId) {
        putString(context, KEY_USER_ID, userId);
    }

    public static String getUserId(Context context) {
        // The default is "", unlike the "0" that getId gives, so a missing user id reads as empty.
        // getParentId returns this same value.
        return getString(context, KEY_USER_ID, "");
    }

    public static String getParentId(Context context) {
        return getUserId(context);
    }

    /** The account's own UserId, kept when a role switch overwrites the user id. */
    public static void setActualUserId(Context context, String userId) {
        putString(context, KEY_ACTUAL_USER_ID, userId);
    }

    public static void setAccountUserId(Context context, String userId) {
        setActualUserId(context, userId);
    }

    public static String getActualUserId(Context context) {
        return getString(context, KEY_ACTUAL_USER_ID, "");
    }

    public static void setCoordinator(Context context, boolean coordinator) {
        putBoolean(context, KEY_COORDINATOR, coordinator);
    }

    public static void setCod(Context context, boolean coordinator) {
        setCoordinator(context, coordinator);
    }

    /**
     * setCod and isCod use the same key as setCoordinator and isCoordinator.
     */
    public static boolean isCoordinator(Context context) {
        return getBoolean(context, KEY_COORDINATOR, false);
    }

    public static boolean isCod(Context context) {
        return isCoordinator(context);
    }

    public static void setCanApprove(Context context, boolean canApprove) {
        putBoolean(context, KEY_CAN_APPROVE, canApprove);
    }

    public static void setApprove(Context context, boolean canApprove) {
        setCanApprove(context, canApprove);
    }

    /**
     * False until set. isApprove returns this same flag.
     */
    public static boolean canApprove(Context context) {
        return getBoolean(context, KEY_CAN_APPROVE, false);
    }

    public static boolean isApprove(Context context) {
        return canApprove(context);
    }

    /** The students linked to a staff login (JSON array). */
    public static void setStudentsInfo(Context context, String studentsInfo) {
        // Stored as the text given. Nothing here parses or checks it, so an invalid JSON string
        // comes back unchanged.
        putString(context, KEY_STUDENTS_INFO, studentsInfo);
    }

    public static void setStudentInfo(Context context, String studentsInfo) {
        setStudentsInfo(context, studentsInfo);
    }

    public static String getStudentsInfo(Context context) {
        return getString(context, KEY_STUDENTS_INFO, "");
    }

    public static String getStudentInfo(Context context) {
        return getStudentsInfo(context);
    }

    public static void setHasStudents(Context context, boolean hasStudents) {
        putBoolean(context, KEY_HAS_STUDENTS, hasStudents);
    }

    public static void setTeacherWard(Context context, boolean hasStudents) {
        setHasStudents(context, hasStudents);
    }

    /**
     * isTeacherWard and hasStudents read the flag that setTeacherWard and setHasStudents both
     * write.
     */
    public static boolean hasStudents(Context context) {
        return getBoolean(context, KEY_HAS_STUDENTS, false);
    }

    public static boolean isTeacherWard(Context context) {
        return hasStudents(context);
    }

    /** A parent's linked children (JSON array: dbcon, StudentId, SchoolCode, ClassId, ...). */
    public static String getKid(Context context) {
        // getLinkedAccounts and getStudents return this same string, "" when the key is absent.
        return getString(context, KEY_KIDS, "");
    }

    public static String getLinkedAccounts(Context context) {
        return getKid(context);
    }

    public static String getStudents(Context context) {
        return getKid(context);
    }

    public static void setStudentId(Context context, String studentId) {
        putString(context, KEY_STUDENT_ID, studentId);
    }

    public static String getStudentId(Context context) {
        // "0" when no student id is stored.
        return getString(context, KEY_STUDENT_ID, "0");
    }

    public static void setClassId(Context context, String classId) {
        putString(context, KEY_CLASS_ID, classId);
    }

    public static String getClassId(Context context) {
        // "0" when no class id is stored.
        return getString(context, KEY_CLASS_ID, "0");
    }

    /** A teacher in charge of a class (the start-up data names the class). */
    public static void setClassTeacher(Context context, boolean classTeacher) {
        putBoolean(context, KEY_CLASS_TEACHER, classTeacher);
    }

    public static boolean isClassTeacher(Context context) {
        // False when never written.
        return getBoolean(context, KEY_CLASS_TEACHER, false);
    }

    /**
     * Returns "" when the key was never written.
     */
    public static String getAdmissionCode(Context context) {
        return getString(context, KEY_ADMISSION_CODE, "");
    }

    public static void setVehicleId(Context context, String vehicleId) {
        putString(context, KEY_VEHICLE_ID, vehicleId);
    }

    public static void setCanStudentEditPic(Context context, boolean canEdit) {
        putBoolean(context, KEY_CAN_STUDENT_EDIT_PIC, canEdit);
    }

    public static void setQueryInfo(Context context, String queryInfo) {
        putString(context, KEY_QUERY_INFO, queryInfo);
    }

    public static void setEnId(Context context, String enId) {
        putString(context, KEY_EN_ID, enId);
    }

    // ---- profile shown on the dashboards

    public static void setProfilePic(Context context, String pic) {
        putString(context, KEY_PROFILE_PIC, pic);
    }

    public static void setLoggedInUserImage(Context context, String pic) {
        setProfilePic(context, pic);
    }

    public static String getProfilePic(Context context) {
        // Returns the value as the setter gave it, "" when none is stored. setLoggedInUserImage
        // writes the same key.
        return getString(context, KEY_PROFILE_PIC, "");
    }

    public static void setProfileName(Context context, String name) {
        putString(context, KEY_PROFILE_NAME, name);
    }

    public static void setTeacherName(Context context, String name) {
        setProfileName(context, name);
    }

    /**
     * getTeacherName returns this same value, whether it was written by setProfileName or by
     * setTeacherName.
     */
    public static String getProfileName(Context context) {
        return getString(context, KEY_PROFILE_NAME, "");
    }

    public static String getTeacherName(Context context) {
        return getProfileName(context);
    }

    /** The startup entity ("ADMIN", "PARENT", "TEACHER", ...) and its id. */
    public static void setEntity(Context context, String entity) {
        putString(context, KEY_ENTITY, entity);
    }

    public static void setLoggedEntity(Context context, String entity) {
        setEntity(context, entity);
    }

    public static String getLoggedEntity(Context context) {
        // Returns "" before any startup entity is stored. The id getter below behaves the same
        // way.
        return getString(context, KEY_ENTITY, "");
    }

    public static void setEntityId(Context context, String entityId) {
        putString(context, KEY_ENTITY_ID, entityId);
    }

    public static void setLoggedEntityId(Context context, String entityId) {
        setEntityId(context, entityId);
    }

    public static String getLoggedEntityId(Context context) {
        return getString(context, KEY_ENTITY_ID, "");
    }

    // ---- firebase

    public static void setFcmToken(Context context, String token) {
        putString(context, KEY_FCM_TOKEN, token);
    }

    public static void setFcm(Context context, String token) {
        setFcmToken(context, token);
    }

    /**
     * setFcm and getFcm use this same key. The value is "" until a token is stored.
     */
    public static String getFcmToken(Context context) {
        return getString(context, KEY_FCM_TOKEN, "");
    }

    public static String getFcm(Context context) {
        return getFcmToken(context);
    }

    public static void setOldFcmToken(Context context, String token) {
        // Kept under its own key, so the previous token survives when setFcmToken writes a new
        // one. clear wipes both.
        putString(context, KEY_OLD_FCM_TOKEN, token);
    }

    public static String getOldFcmToken(Context context) {
        return getString(context, KEY_OLD_FCM_TOKEN, "");
    }

    public static void setNotifyId(Context context, int notifyId) {
        putInt(context, KEY_NOTIFY_ID, notifyId);
    }

    /** Counter giving each notification its own id. */
    public static int getNotifyId(Context context) {
        // Returns 0 when never written. This method only reads, so the counter moves forward only
        // through setNotifyId.
        return getInt(context, KEY_NOTIFY_ID, 0);
    }

    // ---- school

    /** The school list of the login (JSON array). */
    public static void setSchoolInfo(Context context, String schoolInfo) {
        putString(context, KEY_SCHOOL_INFO, schoolInfo);
    }

    public static void setParentSchoolInfo(Context context, String schoolInfo) {
        setSchoolInfo(context, schoolInfo);
    }

    public static String getSchoolInfo(Context context) {
        // getSchoolList and getSchools return this same JSON text.
        return getString(context, KEY_SCHOOL_INFO, "");
    }

    public static String getSchoolList(Context context) {
        return getSchoolInfo(context);
    }

    public static String getSchools(Context context) {
        return getSchoolInfo(context);
    }

    public static void setSelectedSchoolIndex(Context context, int index) {
        // Stored as an int, so any reader of this key must use getInt.
        putInt(context, KEY_SELECTED_SCHOOL_INDEX, index);
    }

    public static boolean isMultiSchool(Context context) {
        // False when the key was never written.
        return getBoolean(context, KEY_MULTI_SCHOOL, false);
    }

    /** The school's DBCon, sent with every request. */
    public static void setDbConnection(Context context, String dbCon) {
        putString(context, KEY_DB_CON, dbCon);
    }

    public static String getDbConnection(Context context) {
        // getDbCon returns the same value, "" when none is stored.
        return getString(context, KEY_DB_CON, "");
    }

    public static String getDbCon(Context context) {
        return getDbConnection(context);
    }

    public static void setEncryptedDbconn(Context context, String enDbCon) {
        // A separate key from KEY_DB_CON, so writing one leaves the other unchanged.
        putString(context, KEY_EN_DB_CON, enDbCon);
    }

    /** The school's "Code" (used in file paths and topic names). */
    public static void setSchoolId(Context context, String code) {
        // Writes KEY_SCHOOL_CODE, the "Code" key. The numeric id goes through setSchoolid, with a
        // lower-case i.
        putString(context, KEY_SCHOOL_CODE, code);
    }

    public static String getSchoolId(Context context) {
        return getString(context, KEY_SCHOOL_CODE, "");
    }

    public static String getSchoolCode(Context context) {
        return getSchoolId(context);
    }

    /** The school's numeric "SchoolId". */
    public static void setSchoolid(Context context, String schoolId) {
        putString(context, KEY_SCHOOL_ID, schoolId);
    }

    public static String getSchoolid(Context context) {
        // Reads KEY_SCHOOL_ID with a default of "0". getSchoolId reads the code with a default of
        // "". The two method names differ only in the case of one letter.
        return getString(context, KEY_SCHOOL_ID, "0");
    }

    public static void setSchoolName(Context context, String name) {
        putString(context, KEY_SCHOOL_NAME, name);
    }

    public static String getSchoolName(Context context) {
        return getString(context, KEY_SCHOOL_NAME, "");
    }

    public static String getCurrentSession(Context context) {
        return getString(context, KEY_CURRENT_SESSION, "");
    }

    public static boolean isCurrentSession(Context context) {
        // Defaults to true, unlike the flags elsewhere in this class, so a device with no stored
        // value reads as being in the current session.
        return getBoolean(context, KEY_IS_CURRENT_SESSION, true);
    }

    public static void setService(Context context, String url) {
        putString(context, KEY_SERVICE_URL, url);
    }

    public static String getService(Context context) {
        // getServiceUrl returns this same value.
        return getString(context, KEY_SERVICE_URL, "");
    }

    public static String getServiceUrl(Context context) {
        return getService(context);
    }

    /** The school's file host ("Pics/", "ReportPDF/" ... are appended). */
    public static void setHostUrl(Context context, String url) {
        putString(context, KEY_HOST_URL, url);
    }

    public static String getHostUrl(Context context) {
        // getBaseUrl returns this same host. With nothing stored it is "", so a path appended to
        // it stays a bare relative path such as "Pics/".
        return getString(context, KEY_HOST_URL, "");
    }

    public static String getBaseUrl(Context context) {
        return getHostUrl(context);
    }

    public static void setPortalUrl(Context context, String url) {
        putString(context, KEY_PORTAL_URL, url);
    }

    public static void setCreateTestUrl(Context context, String url) {
        putString(context, KEY_CREATE_TEST_URL, url);
    }

    public static void setStartTestUrl(Context context, String url) {
        putString(context, KEY_START_TEST_URL, url);
    }

    public static void setAmazonUrl(Context context, String url) {
        putString(context, KEY_AMAZON_URL, url);
    }

    public static String getTestDbHost(Context context) {
        // The three test database values each return "" when unset.
        return getString(context, KEY_TEST_DB_HOST, "");
    }

    public static String getTestDbPath(Context context) {
        return getString(context, KEY_TEST_DB_PATH, "");
    }

    public static String getTestDbName(Context context) {
        return getString(context, KEY_TEST_DB_NAME, "");
    }

    public static void setFbLink(Context context, String url) {
        putString(context, KEY_FB_LINK, url);
    }

    /**
     * Reads the key that setFbLink writes.
     */
    public static String getFacebookUrl(Context context) {
        return getString(context, KEY_FB_LINK, "");
    }

    public static void setYoutubeLink(Context context, String url) {
        putString(context, KEY_YOUTUBE_LINK, url);
    }

    /**
     * Reads the key that setYoutubeLink writes.
     */
    public static String getYoutubeUrl(Context context) {
        return getString(context, KEY_YOUTUBE_LINK, "");
    }

    public static void setToppers(Context context, String url) {
        putString(context, KEY_TOPPERS, url);
    }

    /**
     * Reads the key that setToppers writes, "" when unset.
     */
    public static String getToppersUrl(Context context) {
        return getString(context, KEY_TOPPERS, "");
    }

    public static void setManagement(Context context, String url) {
        putString(context, KEY_MANAGEMENT, url);
    }

    /**
     * Reads the key that setManagement writes.
     */
    public static String getManagementUrl(Context context) {
        return getString(context, KEY_MANAGEMENT, "");
    }

    public static void setAboutUs(Context context, String url) {
        putString(context, KEY_ABOUT_US, url);
    }

    public static String getAboutUs(Context context) {
        return getString(context, KEY_ABOUT_US, "");
    }

    public static void setPaymentLink(Context context, String url) {
        putString(context, KEY_PAYMENT_LINK, url);
    }

    public static String getPaymentLink(Context context) {
        return getString(context, KEY_PAYMENT_LINK, "");
    }

    public static void setScrollerPicCount(Context context, int count) {
        putInt(context, KEY_SCROLLER_PIC_COUNT, count);
    }

    /**
     * Reads the count that setScrollerPicCount writes, 0 when never set.
     */
    public static int getScrollerImageCount(Context context) {
        return getInt(context, KEY_SCROLLER_PIC_COUNT, 0);
    }

    public static void setNumberOfHomeworkImages(Context context, int count) {
        // Stored as an int.
        putInt(context, KEY_NUMBER_OF_HW_IMAGES, count);
    }

    // ---- school feature flags

    public static void setAppointmentFeature(Context context, boolean enabled) {
        putBoolean(context, KEY_APPOINTMENT, enabled);
    }

    public static boolean isAppointmentEnabled(Context context) {
        // Like every feature flag below, this defaults to false, so a feature reads as off until
        // its value is stored.
        return getBoolean(context, KEY_APPOINTMENT, false);
    }

    public static void setSubjectAttendanceAllowed(Context context, boolean enabled) {
        putBoolean(context, KEY_SUBJECT_ATTENDANCE, enabled);
    }

    public static boolean isAttendanceEnabled(Context context) {
        // Reads the key that setSubjectAttendanceAllowed writes, under a different name.
        return getBoolean(context, KEY_SUBJECT_ATTENDANCE, false);
    }

    public static void setAutoAttendance(Context context, boolean enabled) {
        putBoolean(context, KEY_AUTO_ATTENDANCE, enabled);
    }

    public static boolean isAutoAttendance(Context context) {
        return getBoolean(context, KEY_AUTO_ATTENDANCE, false);
    }

    public static void setLeave(Context context, boolean enabled) {
        putBoolean(context, KEY_LEAVE, enabled);
    }

    public static boolean isLeaveEnabled(Context context) {
        return getBoolean(context, KEY_LEAVE, false);
    }

    public static void setLibrary(Context context, boolean enabled) {
        putBoolean(context, KEY_LIBRARY, enabled);
    }

    public static boolean isLibraryEnabled(Context context) {
        return getBoolean(context, KEY_LIBRARY, false);
    }

    public static void setShowChat(Context context, boolean enabled) {
        putBoolean(context, KEY_SHOW_CHAT, enabled);
    }

    public static boolean isMessagingEnabled(Context context) {
        // Reads the ShowChat key that setShowChat writes.
        return getBoolean(context, KEY_SHOW_CHAT, false);
    }

    public static void setShowWhatsappInApp(Context context, boolean enabled) {
        putBoolean(context, KEY_SHOW_WHATSAPP, enabled);
    }

    public static boolean isNeedHelpEnabled(Context context) {
        // Reads the ShowWhatsappInApp key.
        return getBoolean(context, KEY_SHOW_WHATSAPP, false);
    }

    public static void setShowPlannerToStudent(Context context, boolean enabled) {
        putBoolean(context, KEY_PLANNER_TO_STUDENT, enabled);
    }

    public static boolean isPlannerEnabled(Context context) {
        // Reads the ShowPlannerToStudent key, not the year planner key.
        return getBoolean(context, KEY_PLANNER_TO_STUDENT, false);
    }

    public static void setStudentPortal(Context context, boolean enabled) {
        putBoolean(context, KEY_STUDENT_PORTAL, enabled);
    }

    public static boolean isWebLoginEnabled(Context context) {
        // Reads the IsStudentPortal key that setStudentPortal writes.
        return getBoolean(context, KEY_STUDENT_PORTAL, false);
    }

    public static void setShowYearPlanner(Context context, boolean enabled) {
        putBoolean(context, KEY_YEAR_PLANNER, enabled);
    }

    public static boolean isYearPlannerEnabled(Context context) {
        // Reads IsCalendarPlanner, which setShowYearPlanner writes.
        return getBoolean(context, KEY_YEAR_PLANNER, false);
    }

    public static void setSingleDayLeave(Context context, boolean enabled) {
        putBoolean(context, KEY_SINGLE_DAY_LEAVE, enabled);
    }

    /** Leaves show only their from-date (single-day leave schools). */
    public static boolean showOnlyFromDate(Context context) {
        // False when never written, so leaves then show both dates.
        return getBoolean(context, KEY_SINGLE_DAY_LEAVE, false);
    }

    public static void setNoticecomment(Context context, boolean enabled) {
        putBoolean(context, KEY_NOTICE_COMMENT, enabled);
    }

    public static boolean isNoticecomment(Context context) {
        return getBoolean(context, KEY_NOTICE_COMMENT, false);
    }

    public static void setSms(Context context, boolean enabled) {
        putBoolean(context, KEY_SMS, enabled);
    }

    public static boolean isSms(Context context) {
        return getBoolean(context, KEY_SMS, false);
    }

    public static void setHwAudio(Context context, boolean enabled) {
        putBoolean(context, KEY_HW_AUDIO, enabled);
    }

    public static void setHwcomment(Context context, boolean enabled) {
        putBoolean(context, KEY_HW_COMMENT, enabled);
    }

    public static void setTestBank(Context context, boolean enabled) {
        putBoolean(context, KEY_TEST_BANK, enabled);
    }

    public static void setCordReply(Context context, boolean enabled) {
        putBoolean(context, KEY_CORD_REPLY, enabled);
    }

    public static void setAdminLeaveApproval(Context context, boolean enabled) {
        putBoolean(context, KEY_ADMIN_LEAVE_APPROVAL, enabled);
    }

    // ---- transport

    public static void setTripId(Context context, int tripId) {
        // Stored as an int. Both overloads write this key, so getTripId reads whichever ran last.
        putInt(context, KEY_TRIP_ID, tripId);
    }

    /** An empty id means no trip (-1). */
    public static void setTripId(Context context, String tripId) {
        // "12" stores 12, while "" or null stores -1. Text that is not an integer, such as "abc",
        // throws NumberFormatException and nothing is stored.
        setTripId(context, TextUtils.isEmpty(tripId) ? -1 : Integer.parseInt(tripId));
    }

    /** The running trip's id, -1 when there is none. */
    public static int getTripId(Context context) {
        // Also -1 after clearTripId or clearTripData removes the key.
        return getInt(context, KEY_TRIP_ID, -1);
    }

    public static void clearTripId(Context context) {
        remove(context, KEY_TRIP_ID);
    }

    public static void setTripActive(Context context, boolean active) {
        putBoolean(context, KEY_TRIP_ACTIVE, active);
    }

    public static void setTripOn(Context context, boolean active) {
        setTripActive(context, active);
    }

    public static void clearTripData(Context context) {
        // Removes the id and the active flag in one edit, so getTripId returns -1 afterwards.
        remove(context, KEY_TRIP_ID, KEY_TRIP_ACTIVE);
    }

    public static void clearLocationData(Context context) {
        remove(context, KEY_LOCATION_DATA);
    }

    public static void clearCount(Context context) {
        remove(context, KEY_COUNT);
    }

    public static void setPickRouteId(Context context, String routeId) {
        putString(context, KEY_PICK_ROUTE_ID, routeId);
    }

    public static String getPickRouteId(Context context) {
        // Route ids default to "0" when none is stored. The drop route works the same way.
        return getString(context, KEY_PICK_ROUTE_ID, "0");
    }

    public static void setDropRouteId(Context context, String routeId) {
        putString(context, KEY_DROP_ROUTE_ID, routeId);
    }

    public static String getDropRouteId(Context context) {
        return getString(context, KEY_DROP_ROUTE_ID, "0");
    }

    public static void setRouteUrl(Context context, String url) {
        putString(context, KEY_ROUTE_URL, url);
    }

    public static String getRouteUrl(Context context) {
        // "" when no route url is stored.
        return getString(context, KEY_ROUTE_URL, "");
    }

    public static void setAdminServerDateTime(Context context, String dateTime) {
        putString(context, KEY_ADMIN_SERVER_DATE_TIME, dateTime);
    }

    public static void clearAdminServerDateTime(Context context) {
        // After removal, any read of this key falls back to its caller's default.
        remove(context, KEY_ADMIN_SERVER_DATE_TIME);
    }

    // ---- misc

    /** Comma-separated ids picked on the recipient list. */
    public static void setSelectedStudent(Context context, String ids) {
        putString(context, KEY_SELECTED_STUDENT, ids);
    }

    public static String getSelectedStudent(Context context) {
        // Returns the comma-separated string as stored, "" when none.
        return getString(context, KEY_SELECTED_STUDENT, "");
    }

    /** "MM/dd/yyyy HH:mm:ss" of the last startup sync. */
    public static void setLastSyncTime(Context context, String time) {
        putString(context, KEY_LAST_SYNC_TIME, time);
    }

    public static String getLastSyncTime(Context context) {
        // Stored as the caller's text. Nothing here checks the format.
        return getString(context, KEY_LAST_SYNC_TIME, "");
    }

    public static void setAppLaunched(Context context, boolean launched) {
        // clear also removes this flag.
        putBoolean(context, KEY_APP_LAUNCHED, launched);
    }

    public static void setTimeStampStartup(Context context, String timeStamp) {
        // Stored as given. A null argument removes the key rather than storing "".
        putString(context, KEY_TIME_STAMP_STARTUP, timeStamp);
    }
}
