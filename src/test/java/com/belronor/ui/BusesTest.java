/*
 * Exercises the transport screens with an admin logged in through StandIn: the list of buses and
 * their routes, the trip and student tabs of one route, and the driver list. Most tests open an
 * activity, wait for its list to load from the server, and lay the RecyclerView out so its rows
 * exist as view holders. They then click a row or an option and check the intent that was started
 * rather than running it. One test hands a screen to StandIn.answerAfterLeaving together with the
 * name of the request it sends. Another checks the toast shown for a route the server has no
 * record of.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belronor.Fragment.BusTripFragment;
import com.belronor.Fragment.VehicleStudent;
import com.belronor.R;
import com.belronor.StandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The transport screens an admin opens from the dashboard: buses, a bus's trips and students, drivers. */
@RunWith(RobolectricTestRunner.class)
public class BusesTest {

    /**
     * Prefix of every intent extra key the transport screens exchange; both the intents built here
     * and the extras read back use it.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        // Every test here runs as the admin, since these screens are opened from the admin's
        // dashboard.
        standIn.loginStaff(app, "MRIS_admin", "admin123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Clicks and then runs whatever the click posted to the main looper, so a started activity or
     * shown dialog is in place before the next check.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A route of bus 1 that is not on a trip; only the route id varies between tests, with 99 used
     * for a route the server has no record of.
     */
    private Intent busTripIntent(int routeId) {
        return new Intent(app, BusTripActivity.class)
                .putExtra(X + "BUS_ID", 1).putExtra(X + "TRIP_ID", 0).putExtra(X + "ROUTE_ID", routeId)
                .putExtra(X + "BUS_NUMBER", "KA01 AB 1234").putExtra(X + "IS_ON_TRIP", false);
    }

    @Test
    public void busesListRoutesUnderTheirBusAndARouteOpensItsTrips() {
        BusesActivity activity = Robolectric.buildActivity(BusesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Five rows in all: each bus is a row followed by one row per route.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, so the
        // list is measured and laid out on an area tall enough for all five.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        // Position 2 is the second route of the first bus, route id 2, so the started intent
        // carries that route and the first bus's number.
        click(list.findViewHolderForAdapterPosition(2).itemView);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTripActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(X + "ROUTE_ID", 0));
        assertEquals("KA01 AB 1234", next.getStringExtra(X + "BUS_NUMBER"));
    }

    @Test
    public void afterCollapsingTheFirstBusARouteOfTheSecondBusOpensThatRoute() {
        BusesActivity activity = Robolectric.buildActivity(BusesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 5);
        Rows.layout(list);

        // Clicking the first bus collapses its two routes, taking the count from 5 to 3; the
        // second bus's route has moved up, so it is found by its text and must still open route 3
        // with the second bus's number.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(3, list.getAdapter().getItemCount());
        click(Rows.withText(list, "Hillview"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTripActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(X + "ROUTE_ID", 0));
        assertEquals("KA01 AB 5678", next.getStringExtra(X + "BUS_NUMBER"));
    }

    /**
     * Finds a tab's fragment by class, since the trips tab and students tab live in the same
     * activity; the error names the missing type so a wrong layout is plain.
     */
    private Fragment page(BusTripActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void busTripShowsTheRoutesTripsAndATripOpensTrackingOfTheWholeRoute() {
        // Granted before the activity starts, so the screen runs as if the user had already
        // allowed location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BusTripActivity activity = Robolectric.buildActivity(BusTripActivity.class, busTripIntent(1)).setup().get();
        Fragment trips = page(activity, BusTripFragment.class);
        RecyclerView tripList = trips.getView().findViewById(R.id.recyclerTrips);
        StandIn.waitFor(() -> tripList.getAdapter().getItemCount() == 1);
        tripList.measure(0, 0);
        tripList.layout(0, 0, 1000, 3000);

        click(tripList.findViewHolderForAdapterPosition(0).itemView);
        // The trip's option dialog is found by the tag it was shown with.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        click(dialog.getView().findViewById(R.id.txt_show_tracking));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), next.getComponent().getClassName());
        // Tracking receives the trip id as a string, whereas driver attendance receives it as an
        // int; IS_ON_TRIP is read with a default of true so the check fails if the extra is
        // missing.
        assertEquals("1", next.getStringExtra(X + "TRIP_ID"));
        assertFalse(next.getBooleanExtra(X + "IS_ON_TRIP", true));
    }

    @Test
    public void aTripListAnsweredAfterTheUserLeftIsDropped() {
        // The controller is built but not set up; answerAfterLeaving gets the request name, the
        // controller and its setup call, so it controls when the screen opens relative to the
        // reply.
        ActivityController<BusTripActivity> screen = Robolectric.buildActivity(BusTripActivity.class, busTripIntent(1));
        standIn.answerAfterLeaving("GetAllRouteTrips", screen, screen::setup);
    }

    @Test
    public void aTripsMarkOptionOpensDriverAttendanceForThatTrip() {
        BusTripActivity activity = Robolectric.buildActivity(BusTripActivity.class, busTripIntent(1)).setup().get();
        RecyclerView tripList = page(activity, BusTripFragment.class).getView().findViewById(R.id.recyclerTrips);
        StandIn.waitFor(() -> tripList.getAdapter().getItemCount() == 1);
        tripList.measure(0, 0);
        tripList.layout(0, 0, 1000, 3000);

        click(tripList.findViewHolderForAdapterPosition(0).itemView);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        click(dialog.getView().findViewById(R.id.txt_student_bus_attendance));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverAttendanceActivity.class.getName(), next.getComponent().getClassName());
        // The same trip, id 1, is passed here as an int, unlike the string the tracking screen
        // gets.
        assertEquals(1, next.getIntExtra(X + "TRIP_ID", 0));
    }

    @Test
    public void studentsTabListsTheRouteAndCallsAParent() {
        // CALL_PHONE is granted so tapping the phone icon starts the call directly; the second
        // student's row, position 1, holds the number dialled.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        BusTripActivity activity = Robolectric.buildActivity(BusTripActivity.class, busTripIntent(1)).setup().get();
        Fragment students = page(activity, VehicleStudent.class);
        RecyclerView list = students.getView().findViewById(R.id.recyclerTrips);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgPhone));

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000102", call.getDataString());
    }

    @Test
    public void anUnknownRouteShowsTheServersMessage() {
        Robolectric.buildActivity(BusTripActivity.class, busTripIntent(99)).setup();
        // The toast appears only after the server answers, so the test polls for the exact message
        // text.
        StandIn.waitFor(() -> "Unknown route.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void driversAreListedByName() {
        DriverListActivity activity = Robolectric.buildActivity(DriverListActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The adapter items are plain name strings, listed in the order checked here.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Ramesh Kumar", list.getAdapter().getItem(0));
        assertEquals("Suresh Nair", list.getAdapter().getItem(1));
    }
}
