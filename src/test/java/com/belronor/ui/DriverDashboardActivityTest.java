/*
 * Drives the driver's dashboard under Robolectric against the server that StandIn.start() returns.
 * One test clicks each dashboard button and follows the started intents into the students' and
 * notices' screens. The other stores a running trip and checks two things: the dashboard starts
 * LocationUpdatesService, and a fix sent through the Messenger in that service intent reaches the
 * trip's record. setUp starts Firebase through DashboardActivityUnaTest's helper before starting
 * the server, each test logs in first, and tearDown stops the server after every test.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.utils.PermissionUtils;
import com.belronor.StandIn;
import com.belronor.location.LocationUpdatesService;
import com.belronor.utils.Preferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's dashboard: its buttons (students, notices), and the fixes of a running trip sent to the school. */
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

    /**
     * Clicks the view with the given id and drains the main looper so the work the click posts has
     * run. It then returns the next activity the dashboard started, or null if none.
     * getNextStartedActivity removes the intent it returns, so successive clicks each see only the
     * screen their own button started.
     */
    private Intent click(DriverDashboardActivity activity, int id) {
        View button = activity.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheDriversScreens() throws Exception {
        standIn.loginStaff(app, "MRIS_ramesh", "drive123");
        // the location permission that LoginActivity asks for
        shadowOf(app).grantPermissions(PermissionUtils.PERMISSIONS);
        // setup() runs create, start and resume, so the buttons are wired and the permission
        // granted above is already in place when they are clicked.
        DriverDashboardActivity activity = Robolectric.buildActivity(DriverDashboardActivity.class).setup().get();
        assertEquals(LogActivity.class.getName(), click(activity, R.id.btnLogs).getComponent().getClassName());
        assertEquals(RaiseAlarmActivity.class.getName(), click(activity, R.id.btnReportIssue).getComponent().getClassName());
        Intent students = click(activity, R.id.btnList);
        assertEquals(DriverStudentListTabActivity.class.getName(), students.getComponent().getClassName());

        // The students of the driver's two routes, a tab each.
        DriverStudentListTabActivity list = Robolectric.buildActivity(DriverStudentListTabActivity.class, students).setup().get();
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // The tabs fill from a server reply, so waitFor polls until both routes have a tab. Each
        // tab label joins the route name with its type in brackets.
        StandIn.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Lakeside (Pick)", tabs.getTabAt(0).getText().toString());
        RecyclerView riders = list.findViewById(R.id.recyclerTrips);
        // The riders list belongs to the selected first tab and fills asynchronously, so its count
        // is polled before a row is looked up by its text.
        StandIn.waitFor(() -> riders.getAdapter().getItemCount() == 2);
        assertNotNull(Rows.withText(riders, "Kabir Mehta"));

        // The notices for the driver: the school's and the drivers'.
        ParentHomeworkNoticeActivity notices = Robolectric.buildActivity(ParentHomeworkNoticeActivity.class,
                click(activity, R.id.btnNotices)).setup().get();
        RecyclerView noticeList = notices.findViewById(R.id.recyclerPreviousWork);
        // The notices adapter can still be null when the screen is first built, so the check
        // guards against null before counting the two notices.
        StandIn.waitFor(() -> noticeList.getAdapter() != null && noticeList.getAdapter().getItemCount() == 2);
        assertNotNull(Rows.withText(noticeList, "Route change"));
    }

    @Test
    public void aFixOfTheRunningTripIsUploaded() throws Exception {
        standIn.loginStaff(app, "MRIS_suresh", "drive123");
        // With trip 2 stored as the running trip, building the dashboard starts
        // LocationUpdatesService. The started intent carries a Messenger under the key
        // msg-intent-key.
        Preferences.setTripId(app, 2);
        Robolectric.buildActivity(DriverDashboardActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), service.getComponent().getClassName());

        // The fix goes out as a message with what 9999 and the Location as its obj, through the
        // Messenger taken from the service intent.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        ((Messenger) service.getParcelableExtra("msg-intent-key")).send(Message.obtain(null, 9999, location));

        // The Locations array is fetched once and then polled, so the upload must change this same
        // array object for waitFor to see it. The fix comes back as one latitude,longitude string,
        // and the newest entry carries a LocTime.
        JsonArray locations = standIn.server.find("RouteTrips", "TripId", "2").getAsJsonArray("Locations");
        StandIn.waitFor(() -> locations.toString().contains("\"12.5,77.25\""));
        assertTrue(locations.get(locations.size() - 1).getAsJsonObject().has("LocTime"));
    }
}
