/*
 * Checks the dashboard for the student, parent, transport, events, accounts and an unknown login
 * type. Firebase is started before StandIn, and then each role logs in. For staff roles, open()
 * uses the launcher's login to get the dashboard intent and checks its USER_TYPE extra before
 * building it. The student and parent tests log in as a parent and build the dashboard intent
 * themselves. Tiles load after setup, so tests wait for them and then tap through
 * DashboardActivityUnaTest.tap, which returns the intent that was started. Where the target screen
 * has data, it is built from that intent and its list or summary is checked.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard LoginActivity opens for students, transport in-charges, events and accounts staff. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Prefix of the USER_TYPE extra key that the dashboard reads.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Firebase has to be running before any dashboard is built in these tests.
        DashboardActivityUnaTest.startFirebase(app);
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The dashboard the launcher's login of a staff user of that role starts (6 transport, 7 events, 8 accounts). */
    private DashboardActivity open(String userName, String password, String userType) {
        // standIn.launch returns the intent the login starts. The checks make sure the role's
        // login really leads to the dashboard with the expected USER_TYPE.
        Intent intent = standIn.launch(userName, password);
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(userType, intent.getStringExtra(X + "USER_TYPE"));
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    private static int tiles(DashboardActivity activity) {
        // Counts adapter items, not laid-out children. It assumes the adapter is already set.
        return ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void transportInchargeTilesOpenBusesWithTheirRowsAndDrivers() {
        DashboardActivity activity = open("MRIS_transport", "trans123", "transportIncharge");
        // Tiles arrive after load. Tapping earlier would find no Buses tile.
        StandIn.waitFor(() -> tiles(activity) > 0);
        Intent started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Buses");
        assertEquals(BusesActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView buses = Robolectric.buildActivity(BusesActivity.class, started).setup().get().findViewById(R.id.recycler);
        // The buses screen lists the five buses; then the Drivers tile on the same dashboard opens
        // the driver list.
        StandIn.waitFor(() -> buses.getAdapter().getItemCount() == 5);
        started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Drivers");
        assertEquals(DriverListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eventsStaffTeacherAttendanceTileListsTheTeachers() {
        DashboardActivity activity = open("MRIS_events", "event123", "events");
        StandIn.waitFor(() -> tiles(activity) > 0);
        Intent started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Teacher Attendance");
        assertEquals(TeacherAttendanceActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView teachers = Robolectric.buildActivity(TeacherAttendanceActivity.class, started).setup().get().findViewById(R.id.recyclerTeachers);
        // The three teachers are listed for attendance.
        StandIn.waitFor(() -> teachers.getAdapter().getItemCount() == 3);
    }

    @Test
    public void accountsFeeCollectionTileShowsTheSchoolsTotals() {
        DashboardActivity activity = open("MRIS_accounts", "acct123", "Accounts");
        StandIn.waitFor(() -> tiles(activity) > 0);
        Intent started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Fee Collection");
        assertEquals(CollectionActivity.class.getName(), started.getComponent().getClassName());
        TextView summary = Robolectric.buildActivity(CollectionActivity.class, started).setup().get().findViewById(R.id.txtSummary);
        // The summary's text only starts with "Total Fee: " once the school's totals have arrived.
        StandIn.waitFor(() -> summary.getText().toString().startsWith("Total Fee: "));
    }

    @Test
    public void studentSeesTodaysAttendance() throws Exception {
        // A parent login for student 301, with user type id 5 and USER_TYPE "student", opens the
        // student's dashboard.
        standIn.loginParent(app, "9000000101", "parent123", 301);
        Preferences.setLoginUserTypeId(app, 5);
        Intent intent = new Intent(app, DashboardActivity.class).putExtra(X + "USER_TYPE", "student");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView present = activity.findViewById(R.id.txtPresent);
        // Today's attendance shows "Absent", and the Gallery tile appears in the daily summary
        // list.
        StandIn.waitFor(() -> "Absent".contentEquals(present.getText()));
        assertNotNull(Rows.withText(activity.findViewById(R.id.mRecyclerViewDailySummary), "Gallery"));
    }

    @Test
    public void aParentWhoseChildHasNoBusRouteOpensTheDashboardWithoutTransportation() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        // the child chooser keeps the route ids the school gives: none for a child who takes no bus
        Preferences.setPickRouteId(app, "");
        Preferences.setDropRouteId(app, "");
        Intent intent = new Intent(app, DashboardActivity.class).putExtra(X + "USER_TYPE", "parent");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView present = activity.findViewById(R.id.txtPresent);
        // Waiting for the attendance text means the dashboard has loaded. It must stay open with
        // txtGenerals hidden, even though no route id is stored.
        StandIn.waitFor(() -> "Absent".contentEquals(present.getText()));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.txtGenerals).getVisibility());
    }

    @Test
    public void unknownLoginTypeOpensWithoutTiles() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        // User type id 11 and USER_TYPE "Library" match no known role.
        Preferences.setLoginUserTypeId(app, 11);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra(X + "USER_TYPE", "Library")).setup().get();
        // No view changes to wait on, so the test lets 1.5 s of wall time pass for any answer to
        // arrive. Then it checks that the dashboard is still open and has no tiles.
        long answered = System.currentTimeMillis() + 1500;
        StandIn.waitFor(() -> System.currentTimeMillis() > answered);
        assertFalse(activity.isFinishing());
        assertEquals(0, tiles(activity));
    }
}
