package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.LoginActivity;
import com.belronor.StandIn;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The staff and parent dashboard: each role's tiles, the start-up data and the badge counts. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityUnaTest {

    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startFirebase(app);
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Firebase as the application sets it up (google-services values), unless it already did. */
    static void startFirebase(Application app) {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:100000000000:android:0000000000000000")
                    .setProjectId("stand-in").setApiKey("AIzaSyStandInStandInStandInStandInStand")
                    .setGcmSenderId("100000000000").build());
        }
    }

    /** Opened as LoginActivity opens it for a user type. */
    private ActivityController<DashboardActivityUna> open(String userType) {
        Intent intent = new Intent(app, DashboardActivityUna.class)
                .putExtra(X + "USER_TYPE", userType)
                .putExtra(X + "CAN_APPROVE_WORK", Preferences.canApprove(app));
        return Robolectric.buildActivity(DashboardActivityUna.class, intent).setup();
    }

    /** The dashboard the launcher's login of this user starts, for the role it names. */
    private DashboardActivityUna launch(String userName, String password, String userType) {
        Intent intent = standIn.launch(userName, password);
        assertEquals(DashboardActivityUna.class.getName(), intent.getComponent().getClassName());
        assertEquals(userType, intent.getStringExtra(X + "USER_TYPE"));
        return Robolectric.buildActivity(DashboardActivityUna.class, intent).setup().get();
    }

    /** Taps the tile with this title and returns the screen it starts. */
    static Intent tap(Activity activity, int listId, String title) {
        View tile = Rows.withText(activity.findViewById(listId), title);
        assertNotNull("tile " + title, tile);
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void adminTilesOpenTheirScreensAndStartupIsSent() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        DashboardActivityUna activity = open("admin").get();
        StandIn.waitFor(() -> !Preferences.getLastSyncTime(app).isEmpty());

        Intent started = tap(activity, R.id.rvMainModule, "Staff");
        assertEquals(StaffListActivity.class.getName(), started.getComponent().getClassName());
        started = tap(activity, R.id.rvMainModule, "Drivers");
        assertEquals(DriverListActivity.class.getName(), started.getComponent().getClassName());

        // Syllabus: the class is picked first, then its subjects are listed.
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class, tap(activity, R.id.rvMainModule, "Syllabus")).setup().get();
        RecyclerView classList = classes.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> classList.getAdapter().getItemCount() == 3);
        Rows.withText(classList, "I-A").performClick();
        SyllabusCoveredActivity syllabus = Robolectric.buildActivity(SyllabusCoveredActivity.class, shadowOf(classes).getNextStartedActivity()).setup().get();
        RecyclerView subjects = syllabus.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> subjects.getAdapter().getItemCount() == 2);
    }

    @Test
    public void logoutDropsTheDevicesTokenAndReturnsToLogin() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        Preferences.setFcmToken(app, "device-token-1");
        DashboardActivityUna activity = open("admin").get();
        JsonObject admin = standIn.server.find("Staff", "Id", "1");
        StandIn.waitFor(() -> admin.has("FCMToken"));

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(activity::isFinishing);
        assertFalse(admin.has("FCMToken"));
        assertFalse(Preferences.isLoggedIn(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherHeaderFromStartupAndTimetableTileGetsTheTeacherId() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        DashboardActivityUna activity = open("teacher").get();
        StandIn.waitFor(() -> text(activity, R.id.txtAdmissionCode).equals("9000000002"));
        assertEquals("Class incharge of I A", text(activity, R.id.txtClassSection));

        Intent started = tap(activity, R.id.rvMainModule, "Timetable");
        assertEquals(TimeTableActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(X + "TEACHER_ID", -1));

        // the class incharge's tiles, the Leaves button and the Announcements strip
        for (String title : new String[]{"Student Attendance", "Homework", "Class Performance", "Syllabus", "Notices", "Class Incharge"})
            assertNotNull(title, Rows.withText(activity.findViewById(R.id.rvMainModule), title));
        assertEquals("Leaves", text(activity, R.id.btnWarningCards));
        assertTrue(activity.findViewById(R.id.btnWarningCards).isShown());
        activity.findViewById(R.id.layoutAnnouncements).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NoticeDashboardTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anApprovingTeachersWorkTileListsTheWorksAwaitingApproval() {
        DashboardActivityUna activity = launch("MRIS_meera", "teach123", "teacher");
        StandIn.waitFor(() -> Rows.withText(activity.findViewById(R.id.rvMainModule), "Teachers Work") != null);
        Intent started = tap(activity, R.id.rvMainModule, "Teachers Work");
        assertEquals(ApproveWorkTabActivity.class.getName(), started.getComponent().getClassName());
        ApproveWorkTabActivity approvals = Robolectric.buildActivity(ApproveWorkTabActivity.class, started).setup().get();
        RecyclerView pending = approvals.findViewById(R.id.recyclerUnapprovedWork);
        StandIn.waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTeacherWithoutAClassGetsTheLeaveFormAndTheHeaderOpensTheOwnProfile() throws Exception {
        standIn.loginStaff(app, "MRIS_rahul", "teach123");
        DashboardActivityUna activity = open("teacher").get();
        StandIn.waitFor(() -> text(activity, R.id.txtAdmissionCode).equals("9000000007"));
        RecyclerView tiles = activity.findViewById(R.id.rvMainModule);
        assertNotNull(Rows.withText(tiles, "Leave Form"));
        assertNull(Rows.withText(tiles, "Class Incharge"));
        assertNull(Rows.withText(tiles, "Teachers Work"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutButtons).getVisibility());

        activity.findViewById(R.id.layoutStudentProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> text(profile, R.id.txt_name).equals("Rahul Das"));
    }

    @Test
    public void parentSeesChildHeaderBadgeCountsAndHomeworkTile() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        ActivityController<DashboardActivityUna> controller = open("parent");
        DashboardActivityUna activity = controller.get();
        StandIn.waitFor(() -> text(activity, R.id.txtClassSection).equals("Class Name : I A"));
        assertEquals("Absent", text(activity, R.id.txtPresent));
        assertEquals("Admission no. : A101", text(activity, R.id.txtAdmissionCode));

        // The badge counts saved from the start-up data show on the tiles at the next resume.
        controller.pause().resume();
        View results = Rows.withText(activity.findViewById(R.id.rvMainModule), "Exam Results");
        assertEquals("4", ((TextView) results.findViewById(R.id.txtCount)).getText().toString());

        Intent started = tap(activity, R.id.rvMainModule, "Homework");
        assertEquals(ParentHomeworkNoticeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(301, started.getIntExtra(X + "STUDENT_ID", -1));
    }

    @Test
    public void theChildPickedOffersTrackingOfItsBus() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        android.widget.ListView list = kids.findViewById(android.R.id.list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // Arjun rides the Hillview pick route, whose trip 2 is on.
        list.performItemClick(null, 1, 1);
        DashboardActivityUna activity = Robolectric.buildActivity(DashboardActivityUna.class,
                shadowOf(kids).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> Preferences.getTripId(app) == 2);

        Intent started = tap(activity, R.id.rvMainModule, "Tracking");
        assertEquals(BusTrackingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(X + "TRIP_ID", 0));
    }

    @Test
    public void academicStaffTileListsTheStaffAsTheAdminDoes() {
        DashboardActivityUna activity = launch("MRIS_academic", "acad123", "Academic");
        Intent started = tap(activity, R.id.recyclerGenerals, "Staff");
        assertEquals(StaffListActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView staff = Robolectric.buildActivity(StaffListActivity.class, started).setup().get().findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getItemCount() == standIn.server.list("Staff").size());
    }

    @Test
    public void academicStudentAndTeacherLeavesTilesListEveryLeave() {
        DashboardActivityUna activity = launch("MRIS_academic", "acad123", "Academic");
        for (String[] tile : new String[][]{{"Student Leaves", "Riya Das"}, {"Teacher Leaves", "Meera Pillai"}}) {
            RecyclerView leaves = Robolectric.buildActivity(LeaveSummaryActivity.class, tap(activity, R.id.rvMainModule, tile[0]))
                    .setup().get().findViewById(R.id.recyclerLeaves);
            StandIn.waitFor(() -> Rows.withText(leaves, tile[1]) != null);
        }
    }

    @Test
    public void administrativeDownloadsTileOpensTheClassesAsTheAdminsDoes() {
        DashboardActivityUna activity = launch("MRIS_officeadmin", "admn123", "Administrative");
        Intent started = tap(activity, R.id.recyclerGenerals, "Downloads");
        assertEquals(ClassListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fromAdminForDownload", started.getStringExtra("extra_activity_from"));
    }

    @Test
    public void libraryBooksTileListsTheBooks() {
        DashboardActivityUna activity = launch("MRIS_library", "libr123", "Library");
        // the start-up call (an empty Entity) is answered: its success stamps the sync time
        StandIn.waitFor(() -> !Preferences.getLastSyncTime(app).isEmpty());
        Intent started = tap(activity, R.id.rvMainModule, "Books");
        assertEquals(SearchLibraryBookActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView books = Robolectric.buildActivity(SearchLibraryBookActivity.class, started).setup().get().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 4);
    }

    @Test
    public void doctorRoomVisitTileOpensTheVisits() {
        DashboardActivityUna activity = launch("MRIS_doctor", "doct123", "Doctor");
        Intent started = tap(activity, R.id.rvMainModule, "Doctor room visit");
        assertEquals(AdminDocRoomVisitActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void directorPicksTheSchoolWhoseAdminTilesOpenWithItsData() {
        SchoolActivity schools = Robolectric.buildActivity(SchoolActivity.class, standIn.launch("MRIS_director", "direct123")).setup().get();
        RecyclerView list = Rows.layout(schools.findViewById(R.id.recyclerView));
        Rows.withText(list, "Silver Grove Girls School").performClick();
        Intent dashboard = shadowOf(schools).getNextStartedActivity();
        DashboardActivityUna activity = Robolectric.buildActivity(DashboardActivityUna.class, dashboard).setup().get();
        Intent started = tap(activity, R.id.rvMainModule, "Classes");
        assertEquals(ClassListActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView classes = Robolectric.buildActivity(ClassListActivity.class, started).setup().get().findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> classes.getAdapter().getItemCount() == 3);
        // the director is one of the school's staff: its teacher lookups find it
        RecyclerView leaves = Robolectric.buildActivity(LeaveSummaryActivity.class, tap(activity, R.id.recyclerAnalysis, "Student Leaves"))
                .setup().get().findViewById(R.id.recyclerLeaves);
        StandIn.waitFor(() -> Rows.withText(leaves, "Riya Das") != null);
    }
}
