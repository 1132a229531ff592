package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.location.LocationUpdatesService;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's dashboard: its buttons, and the fixes of a running trip sent to the school. */
@RunWith(RobolectricTestRunner.class)
public class DriverDashboardActivityTest {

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

    private Intent click(DriverDashboardActivity activity, int id) {
        View button = activity.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheDriversScreens() throws Exception {
        standIn.loginStaff(app, "MRIS_ramesh", "drive123");
        DriverDashboardActivity activity = Robolectric.buildActivity(DriverDashboardActivity.class).setup().get();
        assertEquals(LogActivity.class.getName(), click(activity, R.id.btnLogs).getComponent().getClassName());
        assertEquals(RaiseAlarmActivity.class.getName(), click(activity, R.id.btnReportIssue).getComponent().getClassName());
        Intent students = click(activity, R.id.btnList);
        assertEquals(DriverStudentListTabActivity.class.getName(), students.getComponent().getClassName());
        assertEquals(4, students.getIntExtra(X + "ROUTE_ID", -1));
    }

    @Test
    public void aFixOfTheRunningTripIsUploaded() throws Exception {
        standIn.loginStaff(app, "MRIS_suresh", "drive123");
        Preferences.setTripId(app, 2);
        Robolectric.buildActivity(DriverDashboardActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), service.getComponent().getClassName());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        ((Messenger) service.getParcelableExtra("msg-intent-key")).send(Message.obtain(null, 9999, location));

        JsonArray locations = standIn.server.find("RouteTrips", "TripId", "2").getAsJsonArray("Locations");
        StandIn.waitFor(() -> locations.toString().contains("\"12.5,77.25\""));
        assertTrue(locations.get(locations.size() - 1).getAsJsonObject().has("LocTime"));
    }
}
