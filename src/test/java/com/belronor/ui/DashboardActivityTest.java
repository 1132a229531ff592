package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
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

    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DashboardActivityUnaTest.startFirebase(app);
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Staff logged in, with the user type the login of that role leaves (6 transport, 8 accounts ...). */
    private DashboardActivity open(int loginType, String userType) throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        Preferences.setLoginUserTypeId(app, loginType);
        Intent intent = new Intent(app, DashboardActivity.class).putExtra(X + "USER_TYPE", userType);
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    private static int tiles(DashboardActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void transportInchargeTilesOpenBusesAndDrivers() throws Exception {
        DashboardActivity activity = open(6, "transportIncharge");
        StandIn.waitFor(() -> tiles(activity) > 0);
        Intent started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Buses");
        assertEquals(BusesActivity.class.getName(), started.getComponent().getClassName());
        started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Drivers");
        assertEquals(DriverListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void accountsTilesShowOnceTheStartupDataArrives() throws Exception {
        DashboardActivity activity = open(8, "Accounts");
        StandIn.waitFor(() -> tiles(activity) > 0);
        Intent started = DashboardActivityUnaTest.tap(activity, R.id.mRecyclerView, "Fee Collection");
        assertEquals(CollectionActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void studentSeesTodaysAttendance() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        Preferences.setLoginUserTypeId(app, 5);
        Intent intent = new Intent(app, DashboardActivity.class).putExtra(X + "USER_TYPE", "student");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView present = activity.findViewById(R.id.txtPresent);
        StandIn.waitFor(() -> "Absent".contentEquals(present.getText()));
        assertNotNull(Rows.withText(activity.findViewById(R.id.mRecyclerViewDailySummary), "Gallery"));
    }

    @Test
    public void unknownLoginTypeOpensWithoutTiles() throws Exception {
        DashboardActivity activity = open(11, "Library");
        long answered = System.currentTimeMillis() + 1500;
        StandIn.waitFor(() -> System.currentTimeMillis() > answered);
        assertFalse(activity.isFinishing());
        assertEquals(0, tiles(activity));
    }
}
