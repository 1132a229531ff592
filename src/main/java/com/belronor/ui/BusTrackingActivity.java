/*
 * Shows one trip's bus on a map. onCreate reads the trip id, bus number and on-trip flag from the
 * intent extras and requests the map asynchronously. Once the map is ready, a live trip is polled
 * every 15 seconds through refreshBusLocation, driven by a Handler; a finished trip is drawn once
 * by loadTripLocations as a route of markers. Both requests send the trip id and the stored
 * database connection, save the returned TimeStamp in Preferences and close the shared loading
 * dialog in each response branch. The map, zoom level and refresh runnable are shared between
 * these callbacks and the lifecycle methods that stop and restart polling.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.LocationHelper;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusTrackingActivity extends BaseActivity {

    @BindView(R.id.txt_bus_number)
    TextView mTxtBusNumber;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    /**
     * Sent as TripId in both requests. When the extras exist but lack the key, String.valueOf
     * turns the missing value into the text "null".
     */
    private String tripId;
    /**
     * One dialog is shared by onMapReady and both requests. Each response branch, onFailure and
     * onDestroy dismiss it.
     */
    private LoadingDialog progressDialog;
    private GoogleMap googleMap;
    /**
     * Created in onCreate on the main thread, so refreshRunnable runs on the UI thread, where the
     * map may be touched.
     */
    private Handler handler;
    /**
     * Holds the marker added most recently; in loadTripLocations its position feeds the camera
     * bounds.
     */
    private Marker currentMarker;
    /**
     * Holds the latest Location string read from a response; an empty value means the log entry
     * has no position.
     */
    private String lastLocation;
    /**
     * Chooses between polling and a one-time route load, and gates each lifecycle call that posts
     * or removes refreshRunnable.
     */
    private boolean onTrip;
    private boolean approvalPending = false;
    /**
     * Carries the user's zoom from one refresh to the next. Values under 5 are treated as unset
     * and replaced with 15 before the camera moves.
     */
    private float zoomLevel = 15F;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bus_tracking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mTxtBusNumber and mActionBarToolbar through BusTrackingActivity_ViewBinding; this
        // must happen before setSupportActionBar uses the toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(AppUtils.capitalize(getString(R.string.bus_trip)));

        progressDialog = new LoadingDialog(this, "Please wait...");
        handler = new Handler();

        // Without extras, tripId stays null and onTrip stays false, so the map opens in route
        // mode.
        if (getIntent().getExtras() != null) {
            // The trip list passes the id as a String and the dashboards as an int; either is sent as text.
            tripId = String.valueOf(getIntent().getExtras().get("radicalseedsteachers.intent.extra.TRIP_ID"));
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.APPROVAL_STATUS"))
                approvalPending = false;

            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.BUS_NUMBER"))
                mTxtBusNumber.setText(!TextUtils.isEmpty(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.BUS_NUMBER"))
                        ? "Bus Number: " + getIntent().getExtras().getString("radicalseedsteachers.intent.extra.BUS_NUMBER") : "");

            // A missing flag defaults to true, so callers that omit it get live polling.
            onTrip = getIntent().getExtras().getBoolean("radicalseedsteachers.intent.extra.IS_ON_TRIP", true);
        }

        if (googleMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Stores the map in the field so refreshBusLocation and loadTripLocations can
                    // draw on it.
                    BusTrackingActivity.this.googleMap = googleMap;
                    LocationHelper locationHelper = new LocationHelper(BusTrackingActivity.this);
                    LatLng latLng = null;
                    // When no location is available, the settings prompt appears, but loading the
                    // trip continues either way.
                    if (locationHelper.canGetLocation()) {
                        latLng = new LatLng(locationHelper.getLatitude(), locationHelper.getLongitude());
                        CameraUpdateFactory.newLatLngZoom(latLng, 15F);
                    } else {
                        locationHelper.showSettingsAlert();
                    }
                    if (!approvalPending) {
                        // Shown before either request path starts; the request callbacks are what
                        // dismiss it.
                        progressDialog.show();
                        if (onTrip) {
                            refreshBusLocation();
                            // Replaces the field's placeholder runnable. From here on, onPause,
                            // onResume, onStop and onDestroy post and remove this fetching
                            // version.
                            refreshRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (googleMap != null) {
                                        // Keeps the zoom the user has set on the map for the next
                                        // refresh.
                                        zoomLevel = googleMap.getCameraPosition().zoom;

                                    }
                                    if (zoomLevel < 15F)
                                        zoomLevel = 15F;
                                    refreshBusLocation();
                                    // Reschedules itself every 15000 ms only while onTrip holds,
                                    // so polling ends once the flag is false.
                                    if (onTrip)
                                        handler.postDelayed(
                                                this,
                                                15000L);
                                }
                            };
                            // The first tick fetches at once and queues the next one 15 seconds
                            // later.
                            refreshRunnable.run();
                        } else {
                            loadTripLocations();
                        }
                    }
                }
            });

        }

        // Resets the stored admin server time; a successful response later stores its TimeStamp
        // there.
        Preferences.clearAdminServerDateTime(this);
        List<LatLng> vehicleLocs = new ArrayList<LatLng>();
        Preferences.setAdminServerDateTime(this, "");
    }

    // Parses a "(lat,lng)" string into a LatLng
    public LatLng parseLatLng(String latLng) {
        // Example: "(12.5,77.25)" loses both brackets, splits at the comma into "12.5" and
        // "77.25", and becomes LatLng(12.5, 77.25). Null or empty input returns null. Text without
        // a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(latLng)) {
            if (latLng.contains("("))
                latLng = latLng.replace("(", "");
            if (latLng.contains(")"))
                latLng = latLng.replace(")", "");
            String[] coordinates = latLng.split(",");

            return new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
        } else
            return null;
    }

    /**
     * Placeholder used until onMapReady assigns the fetching runnable; it only reposts whatever
     * refreshRunnable currently holds, every 15 seconds. Because it reads the field when it runs,
     * a tick queued from onResume before the map is ready hands over to the fetching version.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(refreshRunnable, 15000L);
        }
    };

    /**
     * Used when a live trip's latest entry has no location. Tapping Ok closes the dialog and
     * finishes the activity.
     */
    private void showNoDataDialog(){
        new AlertDialog.Builder(this).setTitle("Message").setMessage("No data found.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BusTrackingActivity.this.finish();
            }
        }).create().show();
    }

    /**
     * Fetches the latest bus position and moves a single marker and the camera to it. With no
     * network it only shows a toast and closes the loading dialog.
     */
    private void refreshBusLocation() {

        // With no network the request is skipped entirely. A polling tick still reschedules
        // itself, so the next tick retries.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null)
                progressDialog.dismiss(this);
            return;
        }

        // The zoom is only read once onMapReady has set the map.
        if (googleMap != null)
            zoomLevel = googleMap.getCameraPosition().zoom;

        // A failure in show is only printed, so the request is still sent.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ServerDateTime", "");
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("TripId", tripId);


        // Retrofit delivers this callback on the main thread, so the handlers below may update
        // views and the map directly.
        Call<JsonObject> call = ApiClient.getInstance(this).getApiInterface().getLocationLogOfRouteTrip(AppUtils.getAuthHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Status is compared without regard to case. "OK" only closes the dialog
                        // and leaves the map as it is, "Success" carries the log, and any other
                        // value shows the server's Message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismiss(BusTrackingActivity.this);

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArray = response.body().getAsJsonArray("LocationLog");
                            // Saved before the log is checked, so an empty log or a finished trip
                            // still updates the stored time.
                            Preferences.setAdminServerDateTime(BusTrackingActivity.this, response.body().get("TimeStamp").getAsString());
                            // Only the first LocationLog entry is used as the latest position, and
                            // only during a live trip. A manual refresh on a finished trip
                            // therefore changes nothing on the map.
                            if (jsonArray.size() > 0 && onTrip) {
                                JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();

                                lastLocation = jsonObject.get("Location").getAsString();
                                if (!TextUtils.isEmpty(lastLocation)) {

                                    // The bus label switches from the "Bus Number: " text set in
                                    // onCreate to "Bus No :" plus RegNo.
                                    JsonObject vehicleData = response.body().get("VehicleData").getAsJsonObject();
                                    if (vehicleData != null)
                                        mTxtBusNumber.setText("Bus No :" + vehicleData.get("RegNo").getAsString());
                                    if (googleMap != null) {
                                        // Clearing first keeps a single marker on the map across
                                        // refreshes.
                                        googleMap.clear();
                                        BitmapDescriptorFactory.fromResource(R.drawable.marker);
                                        // Runs of spaces are collapsed to one so the text matches
                                        // "MMM dd yyyy hh:mma". It is then reformatted as "MMM dd
                                        // yyyy  h:mm a" for the marker title.
                                        String lastUpdateTime = DateUtils.formatDate("MMM dd yyyy  h:mm a",
                                                DateUtils.parseDate("MMM dd yyyy hh:mma",
                                                        jsonObject.get("DateTimeAtDt").getAsString().replaceAll(" +"," ")));
                                        currentMarker = googleMap.addMarker(new MarkerOptions()
                                                .position(parseLatLng(jsonObject.get("Location").getAsString()))
                                                .title(lastUpdateTime)
                                        );
                                        // A zoom under 5 counts as unset: for example, 3 becomes
                                        // 15, while a user's 12 is kept.
                                        if (zoomLevel < 5F)
                                            zoomLevel = 15F;
                                        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(parseLatLng(jsonObject.get("Location").getAsString()), zoomLevel);
                                        googleMap.moveCamera(update);
                                    }
                                }
                                else{
                                    // Reached only during a live trip, since the outer check
                                    // already requires onTrip; the dialog then closes the
                                    // activity.
                                    if(onTrip)
                                        showNoDataDialog();
                                }
                            }
                            // Dismisses after the Success branch whether or not a marker was
                            // drawn.
                            if (progressDialog != null)
                                progressDialog.dismiss(BusTrackingActivity.this);

                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(BusTrackingActivity.this);
                            Toast.makeText(BusTrackingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(BusTrackingActivity.this);
                        Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(BusTrackingActivity.this);
                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Connection and conversion failures land here. A polling tick still queues the
                // next attempt.
                if (progressDialog != null)
                    progressDialog.dismiss(BusTrackingActivity.this);
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates menu_map; its items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes queued ticks regardless of onTrip, so the handler does not run refreshes for a
        // destroyed activity.
        handler.removeCallbacks(refreshRunnable);
        if (progressDialog != null)
            progressDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("all")
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();

                return true;
            case R.id.action_refresh:
                // Fetches the latest position at once without touching the 15-second schedule.
                refreshBusLocation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden. onStop repeats the removal, and onResume
        // restarts polling.
        if (onTrip)
            handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (onTrip)
            handler.postDelayed(refreshRunnable, 15000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onTrip)
            handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Called when onTrip is false. Loads the whole log once, draws it as markers and fits the
     * camera around them; no polling follows.
     */
    private void loadTripLocations() {

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null)
                progressDialog.dismiss(this);
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ServerDateTime", "");
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("TripId", tripId);


        // Uses the all-entries endpoint with the same request body as refreshBusLocation.
        Call<JsonObject> call = ApiClient.getInstance(this).getApiInterface().getAllLocationLogOfRouteTrip(AppUtils.getAuthHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismiss(BusTrackingActivity.this);

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArray = response.body().getAsJsonArray("LocationLog");
                            Preferences.setAdminServerDateTime(BusTrackingActivity.this, response.body().get("TimeStamp").getAsString());
                            // An empty log leaves the map untouched and only closes the dialog.
                            if (jsonArray.size() > 0) {
                                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                                // LatLngBounds.Builder.build throws when no point was included, so
                                // the camera moves only if at least one marker was drawn.
                                boolean hasPoints = false;
                                if (googleMap != null)
                                    googleMap.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {

                                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                                    lastLocation = jsonObject.get("Location").getAsString();
                                    if (!TextUtils.isEmpty(lastLocation)) {

                                        JsonObject vehicleData = response.body().get("VehicleData").getAsJsonObject();
                                        // Collapses runs of spaces in DateTimeAtDt before
                                        // converting it for the marker title.
                                        String lastUpdateTime = DateUtils.convertDateFormat("MMM dd yyyy h:mma",
                                                jsonObject.get("DateTimeAtDt").getAsString().replaceAll(" +"," "), "MMM dd yyyy hh:mma");
                                        if (vehicleData != null)
                                            mTxtBusNumber.setText("Bus No :" + vehicleData.get("RegNo").getAsString());
                                        if (googleMap != null) {

                                            // Worked case for three entries: index 0 gets a
                                            // route_start marker and then, from the else below, a
                                            // default marker at the same spot. Index 1 gets a
                                            // default marker, and index 2 gets a route_end marker.
                                            if (i == 0) {
                                                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.route_start);
                                                currentMarker = googleMap.addMarker(new MarkerOptions()
                                                        .position(parseLatLng(jsonObject.get("Location").getAsString()))
                                                        .title(lastUpdateTime)
                                                        .icon(markerIcon)
                                                );
                                            }


                                            if (i == jsonArray.size() - 1) {
                                                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.route_end);
                                                currentMarker = googleMap.addMarker(new MarkerOptions()
                                                        .position(parseLatLng(jsonObject.get("Location").getAsString()))
                                                        .title(lastUpdateTime)
                                                        .icon(markerIcon)
                                                );
                                            } else {
                                                currentMarker = googleMap.addMarker(new MarkerOptions()
                                                        .position(parseLatLng(jsonObject.get("Location").getAsString()))
                                                        .title(lastUpdateTime)
                                                );
                                            }

                                            if (zoomLevel < 5F)
                                                zoomLevel = 15F;
                                            // Each drawn entry extends the bounds by the position
                                            // of the marker added last for it.
                                            latLngBuilder.include(currentMarker.getPosition());
                                            hasPoints = true;
                                        }

                                    }
                                }

                                if (hasPoints) {
                                    // The second argument of newLatLngBounds is padding in pixels,
                                    // so a zoomLevel of 15 gives 15 px of padding. The zoom itself
                                    // is whatever fits all markers.
                                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), (int) zoomLevel);
                                    googleMap.moveCamera(update);
                                }
                            }
                            if (progressDialog != null)
                                progressDialog.dismiss(BusTrackingActivity.this);

                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(BusTrackingActivity.this);
                            Toast.makeText(BusTrackingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(BusTrackingActivity.this);
                        Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(BusTrackingActivity.this);
                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(BusTrackingActivity.this);
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
