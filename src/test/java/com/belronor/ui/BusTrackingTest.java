/*
 * Checks what BusTrackingActivity draws for a trip when the map comes from no real map service.
 * setUp installs one proxy as both the camera-update factory and the bitmap-descriptor factory,
 * and it turns every call into a string of the method name and its arguments. deliverMap hands the
 * screen's pending OnMapReadyCallbacks a GoogleMap whose delegate appends each MarkerOptions to
 * markers and each camera update to cameraMoves. Tests open the activity, deliver the map, then
 * wait for the first camera move before reading markers and text.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belronor.R;
import com.belronor.StandIn;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tracking a bus. Google Play services, which draws the map, is not here: the test hands the
 * screen's pending map callback a map whose delegate records what the screen puts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTrackingTest {

    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;
    /**
     * Filled by the delegate proxy. A clear call on the map empties it, so only what the screen
     * added after its last clear remains.
     */
    private final List<MarkerOptions> markers = new ArrayList<>();
    /**
     * Holds the unwrapped factory results in call order, strings such as newLatLngZoom[...].
     */
    private final List<Object> cameraMoves = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        // Camera updates and marker icons are made by Play services' factories: record their arguments.
        Object factory = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICameraUpdateFactoryDelegate.class, com.google.android.gms.internal.maps.zze.class},
                (proxy, method, args) -> ObjectWrapper.wrap(method.getName() + Arrays.deepToString(args)));
        // zza receives the proxy as the delegate for both factories. Because one proxy implements
        // both interfaces, camera updates and marker icons come out as the same kind of recorded
        // string.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) factory);
        BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zze) factory);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * The delegate answers only the calls handled below. getCameraPosition reports a fixed
     * position at zoom 15, and every other method returns null.
     */
    private GoogleMap recordingMap() {
        IGoogleMapDelegate delegate = (IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCameraPosition":
                            return new CameraPosition(new LatLng(0, 0), 15F, 0, 0);
                        case "clear":
                            markers.clear();
                            return null;
                        case "moveCamera":
                            // The screen passes back an IObjectWrapper that the factory proxy
                            // made. Unwrapping it yields the recorded string.
                            cameraMoves.add(ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0]));
                            return null;
                        case "addMarker":
                            MarkerOptions options = (MarkerOptions) args[0];
                            markers.add(options);
                            // Returns a marker proxy whose getPosition gives back the options'
                            // position, so code reading a marker's position sees what it added.
                            // All other marker calls return null.
                            return Proxy.newProxyInstance(getClass().getClassLoader(),
                                    new Class<?>[]{com.google.android.gms.internal.maps.zzt.class},
                                    (p, m, a) -> "getPosition".equals(m.getName()) ? options.getPosition() : null);
                        default:
                            return null;
                    }
                });
        return new GoogleMap(delegate);
    }

    /** Hands the map to the callbacks the screen left with its MapFragment. */
    @SuppressWarnings("unchecked")
    private void deliverMap(BusTrackingActivity activity) throws Exception {
        // The map is a platform MapFragment, so it is looked up through getFragmentManager and not
        // the support manager.
        MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
        // MapFragment's private field zzaz holds an object whose field zzbf is the list of
        // callbacks registered before a map existed. Both fields are read by reflection.
        Field helperField = MapFragment.class.getDeclaredField("zzaz");
        helperField.setAccessible(true);
        Object helper = helperField.get(fragment);
        Field callbacksField = helper.getClass().getDeclaredField("zzbf");
        callbacksField.setAccessible(true);
        GoogleMap map = recordingMap();
        // Iterates over a copy, so a callback that changes the list during onMapReady does not
        // disturb the loop.
        for (OnMapReadyCallback callback : new ArrayList<>((List<OnMapReadyCallback>) callbacksField.get(helper)))
            callback.onMapReady(map);
    }

    /**
     * TRIP_ID goes in as a String. IS_ON_TRIP chooses between the finished trip's route and the
     * running trip's latest point.
     */
    private BusTrackingActivity open(String tripId, boolean onTrip) {
        return Robolectric.buildActivity(BusTrackingActivity.class,
                new Intent(app, BusTrackingActivity.class).putExtra(X + "TRIP_ID", tripId)
                        .putExtra(X + "BUS_NUMBER", "KA01 AB 1234").putExtra(X + "IS_ON_TRIP", onTrip)).setup().get();
    }

    @Test
    public void aFinishedTripShowsItsWholeRoute() throws Exception {
        BusTrackingActivity activity = open("1", false);
        deliverMap(activity);
        TextView number = activity.findViewById(R.id.txt_bus_number);
        // The first camera move is the point after which the test reads markers and the bus
        // number.
        StandIn.waitFor(() -> !cameraMoves.isEmpty());

        // Start marker + a marker for each point, the last one as the end marker.
        assertEquals(4, markers.size());
        // markers.get(0) sits at the route's first point and markers.get(3) at its last. The last
        // marker is titled with its time in the form MMM dd yyyy hh:mma.
        assertEquals(new LatLng(12.9716, 77.5946), markers.get(0).getPosition());
        assertEquals(new LatLng(12.98, 77.605), markers.get(3).getPosition());
        assertEquals("Jan 06 2025 08:15AM", markers.get(3).getTitle());
        // The recorded string begins with the factory method's name, so this confirms a fit to the
        // whole route's bounds rather than a zoom on one point.
        assertTrue(cameraMoves.get(0).toString().startsWith("newLatLngBounds"));
        assertEquals("Bus No :KA01 AB 1234", number.getText().toString());
    }

    @Test
    public void aRunningTripShowsTheBusAtItsLatestPoint() throws Exception {
        BusTrackingActivity activity = open("2", true);
        deliverMap(activity);
        StandIn.waitFor(() -> !cameraMoves.isEmpty());

        // A running trip draws a single marker at its latest point.
        assertEquals(1, markers.size());
        assertEquals(new LatLng(12.96, 77.58), markers.get(0).getPosition());
        // The expected text is the method name followed by Arrays.deepToString of its arguments:
        // the LatLng, then the zoom as a float.
        assertEquals("newLatLngZoom[lat/lng: (12.96,77.58), 15.0]", cameraMoves.get(0).toString());
    }
}
