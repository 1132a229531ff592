/*
 * Exercises the driver's trip screens under Robolectric against the server from StandIn.start(),
 * logged in as a driver in setUp. The tests cover the route list opening the trip screen and a
 * trip recorded from start to stop: fixes are posted while online and kept in the user-location
 * table while offline. They also cover adopting a trip already open, marking attendance and
 * opening a student's outpasses, raising an alarm, and the trip log. The helpers click and drain
 * the looper, lay out a list so its view holders exist, read a trip record, build a timed fix and
 * count stored fixes. Assertions read the server's records to see what each screen posted.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.db.UserLocationTable;
import com.belronor.location.LocationUpdatesService;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The driver's screens: routes, recording a trip, marking students, raising an alarm, logs. */
@RunWith(RobolectricTestRunner.class)
public class DriverTripTest {

    /**
     * Prefix of every intent extra key these screens read; each key is built as X plus a name.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        standIn.loginStaff(app, "MRIS_ramesh", "drive123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Clicks and then runs everything queued on the main looper, so handlers and toasts the click
     * posts have run before the test checks them.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the adapter holds count rows, then measures the list and lays it out in a 1000
     * by 3000 box. Without a layout no rows are bound, and findViewHolderForAdapterPosition
     * returns null.
     */
    private static RecyclerView laidOut(RecyclerView list, int count) {
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Looks up the trip's record on the server by TripId, with the id given as text; tests read
     * its EndTime, Locations and Attendance directly.
     */
    private JsonObject trip(int id) {
        return standIn.server.find("RouteTrips", "TripId", String.valueOf(id));
    }

    /**
     * Builds a GPS fix at the given point, stamped with the current wall-clock time and the
     * current elapsed realtime.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Counts the rows of the user-location table, where the trip screen holds fixes while offline.
     * The try-with-resources block closes the cursor even if getCount throws.
     */
    private int storedFixes() {
        try (Cursor c = app.getContentResolver().query(UserLocationTable.CONTENT_URI,
                UserLocationTable.UserLocationColumns.COLUMNS, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void routesOfTheDriversBusOpenTheTripScreen() {
        // Opened as if from the dashboard, the route list shows the bus's two routes. The second
        // row leads to the trip screen with route id 2 and type Drop.
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class,
                new Intent(app, RouteActivity.class).putExtra(X + "CALL_FROM", "dashboard")).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.recycler), 2);

        click(list.findViewHolderForAdapterPosition(1).itemView);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivityJobServiceNew.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(X + "ROUTE_ID", 0));
        assertEquals("Drop", next.getStringExtra(X + "ROUTE_TYPE"));
    }

    @Test
    public void aRecordedTripPostsItsFixesKeepsThemWhileOfflineAndStops() {
        // Grants both location permissions and enables the GPS provider so that fixes from
        // simulateLocation reach the trip screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service the trip screen binds to.
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        // From here on, any bindService call for this component gets this service's binder, so the
        // screen works with the instance built above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(new Intent()));

        ActivityController<RecordActivityJobServiceNew> controller = Robolectric.buildActivity(RecordActivityJobServiceNew.class,
                new Intent(app, RecordActivityJobServiceNew.class).putExtra(X + "ROUTE_ID", 1).putExtra(X + "ROUTE_TYPE", "Pick"))
                .setup();
        RecordActivityJobServiceNew activity = controller.get();
        // A one-element array lets the anonymous observer change the count. With a null handler,
        // onChange runs on the thread that notifies, adding one for each change to the
        // user-location table.
        int[] cleared = {0};
        app.getContentResolver().registerContentObserver(UserLocationTable.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                cleared[0]++;
            }
        });
        View start = activity.findViewById(R.id.btnStart);
        click(start);
        // Start creates trip 3 and stores its id as the running trip; while the trip runs, its
        // EndTime is an empty string.
        StandIn.waitFor(() -> Preferences.getTripId(app) == 3);
        assertEquals("", trip(3).get("EndTime").getAsString());

        // Online, the trip screen posts the fix.
        shadowOf(locationManager).simulateLocation(fix(12.97, 77.59));
        StandIn.waitFor(() -> trip(3).getAsJsonArray("Locations").size() == 1);
        // The server keeps a post before its answer reaches the screen, which then clears the stored
        // fixes: wait for the answers to the start's post and to this one, or a late one clears the next fix.
        StandIn.waitFor(() -> cleared[0] == 2);
        // The posted fix is stored under Location as one latitude,longitude string.
        assertEquals("12.97,77.59", trip(3).getAsJsonArray("Locations").get(0).getAsJsonObject().get("Location").getAsString());

        // Offline, the fix is kept in the user-location table ...
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the screen sees itself as offline. Idling 11 seconds of looper
        // time moves the clock on so that queued timed work runs before the next fix arrives.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        shadowOf(locationManager).simulateLocation(fix(12.98, 77.60));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the offline fix is in the table, because the first one was posted and cleared.
        assertEquals(1, storedFixes());

        // ... and sent with the next fix once back online.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        // Back online, the next post also sends the held fix, so the trip reaches three locations
        // and the table empties.
        shadowOf(locationManager).simulateLocation(fix(12.99, 77.61));
        StandIn.waitFor(() -> trip(3).getAsJsonArray("Locations").size() == 3);
        StandIn.waitFor(() -> storedFixes() == 0);

        // The same button now stops the trip: it fills EndTime, resets the stored trip id to -1
        // and finishes the screen.
        click(start);
        StandIn.waitFor(() -> !trip(3).get("EndTime").getAsString().isEmpty());
        StandIn.waitFor(activity::isFinishing);
        assertEquals(-1, Preferences.getTripId(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTripWhileOneIsOnAdoptsTheRunningTrip() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(new Intent()));
        // Copies trip 1 as trip 7 with an empty EndTime, so the server holds an open trip next to
        // its two fixture trips.
        JsonObject open = trip(1).deepCopy();
        open.addProperty("TripId", 7);
        open.addProperty("EndTime", "");
        standIn.server.list("RouteTrips").add(open);

        RecordActivityJobServiceNew activity = Robolectric.buildActivity(RecordActivityJobServiceNew.class,
                new Intent(app, RecordActivityJobServiceNew.class).putExtra(X + "ROUTE_ID", 2).putExtra(X + "ROUTE_TYPE", "Drop"))
                .setup().get();
        click(activity.findViewById(R.id.btnStart));

        // Instead of creating a trip, Start adopts the open trip's id and shows a toast, so
        // RouteTrips stays at three records.
        StandIn.waitFor(() -> Preferences.getTripId(app) == 7);
        assertEquals("Another trip is already on.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, standIn.server.list("RouteTrips").size());
    }

    @Test
    public void studentsAreMarkedOnTheTrip() {
        // Opens attendance for trip 1, passed under the ID extra; the list holds that trip's two
        // students.
        DriverAttendanceActivity activity = Robolectric.buildActivity(DriverAttendanceActivity.class,
                new Intent(app, DriverAttendanceActivity.class).putExtra(X + "ID", 1)).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.recycler), 2);

        // Marking the second student appends that student's id, 303, to the trip's Attendance
        // array, which already held one entry.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_attandance));

        StandIn.waitFor(() -> trip(1).getAsJsonArray("Attendance").size() == 2);
        assertEquals(303, trip(1).getAsJsonArray("Attendance").get(1).getAsInt());
        // the server's data changes before its answer reaches the main looper
        StandIn.waitFor(() -> "Attendance marked for Kabir Mehta.".equals(ShadowToast.getTextOfLatestToast()));

        // The row menu's Outpasses lists that student's.
        Intent outpasses = Rows.pickMenuItem(activity, list.findViewHolderForAdapterPosition(1).itemView, 6);
        OutpassActivity screen = Robolectric.buildActivity(OutpassActivity.class, outpasses).setup().get();
        StandIn.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclerOutpass)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void anUnknownTripShowsTheServersMessage() {
        // Trip 99 has no record, so the only result the test checks is the server's message shown
        // as a toast.
        Robolectric.buildActivity(DriverAttendanceActivity.class,
                new Intent(app, DriverAttendanceActivity.class).putExtra(X + "TRIP_ID", 99)).setup();
        StandIn.waitFor(() -> "Unknown trip.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAlarmNeedsAReasonAndIsRaisedOnTheTrip() {
        // The alarm is raised on the stored running trip 2, and the posted record carries it as
        // the string 2.
        Preferences.setTripId(app, 2);
        RaiseAlarmActivity activity = Robolectric.buildActivity(RaiseAlarmActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);

        // With no reason checked, submit only shows a toast and the server's Alarms list stays
        // empty.
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("Select a reason.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.list("Alarms").size());

        // Checking the second reason posts ReasonId 2 with the trip id, and the screen finishes
        // once the alarm is stored.
        list.setItemChecked(1, true);
        click(activity.findViewById(R.id.btnSubmit));
        StandIn.waitFor(() -> standIn.server.list("Alarms").size() == 1);
        JsonObject alarm = standIn.server.list("Alarms").get(0).getAsJsonObject();
        assertEquals("2", alarm.get("TripId").getAsString());
        assertEquals(2, alarm.get("ReasonId").getAsInt());
        StandIn.waitFor(activity::isFinishing);
    }

    @Test
    public void theDriversTripLogsAreListed() {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        // The driver's one log shows its location with four decimals for both latitude and
        // longitude.
        RecyclerView list = laidOut(activity.findViewById(R.id.recycler), 1);
        android.widget.TextView location = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_distance);
        assertEquals("Location: 12.9800,77.6050", location.getText().toString());
    }
}
