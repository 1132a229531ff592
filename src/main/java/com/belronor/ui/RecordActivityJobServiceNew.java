/*
 * Runs a driver's route trip: it checks location permissions and providers, starts a trip on the
 * server, streams location logs while the trip is on, and stops the trip after a final upload. The
 * trip id stored in Preferences (-1 for none) and the Start/Stop text of the start button act as
 * the shared trip state that every branch reads. The screen binds LocationUpdatesService in
 * onStart and unbinds it in onStop, and it registers a local broadcast receiver for fixes in
 * onResume and unregisters it in onPause. Each upload goes through postLocations, which adds all
 * rows held in UserLocationTable and deletes them once the server reports Success. Stopping is a
 * chain: upload with clearAfterPost set, then stopTrip, then finish.
 */
package com.belronor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.db.UserLocationTable;
import com.belronor.location.LocationUpdatesService;
import com.belronor.model.KeyValuePair;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.LocationHelper;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordActivityJobServiceNew extends BaseActivity {

    private static final String TAG =  RecordActivityJobServiceNew.class.getSimpleName();

    /**
     * Null until the first button click, because onClick builds a new LocationHelper on every
     * click; uploadPendingLocations reads it and stopTrip stops it.
     */
    LocationHelper locationStore;
    /**
     * Rebuilt as a new list on each upload and on each handler message; each pair holds a
     * "lat,lng" string and a "MM/dd/yyyy HH:mm:ss" timestamp.
     */
    private ArrayList<KeyValuePair> pendingLocations;
    /**
     * Overwritten by every broadcast the receiver gets, so it becomes null when a broadcast
     * carries no location extra.
     */
    Location lastLocation;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.btnDrop)
    Button mBtnDrop;
    @BindView(R.id.btnPick)
    Button mBtnPick;
    @BindView(R.id.btnMarkAttendance)
    Button mBtnMarkAttendance;
    @BindView(R.id.btnRaiseAlarm)
    Button mBtnRaiseAlarm;

    private LoadingDialog waitDialog;
    /**
     * Taken from the launching intent in onCreate; without extras routeId stays 0 and routeType
     * stays null, and startTrip sends them as they are.
     */
    private int routeId;
    private String routeType;

    /**
     * Created in onCreate so that onResume can register it and onPause can unregister it.
     */
    private LocationReceiver locationReceiver;
    /**
     * onRequestPermissionsResult compares against these two codes to tell which prompt the user
     * answered.
     */
    private int fineLocationRequestCode = 1, backgroundLocationRequestCode = 2;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; startTrip and stopTrip call
     * it, so the binding from onStart must have connected first.
     */
    private LocationUpdatesService locationService = null;
    private boolean isBound = false;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; the toolbar null check and every button call below depend on
        // this running first.
        ButterKnife.bind(this);
        locationReceiver = new LocationReceiver();

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_up));
        }

        new LocationHandler();
        // Shown before a trip start or upload request and dismissed in each request callback.
        waitDialog = new LoadingDialog(this, "Please wait...");

        // Without extras the route fields keep their defaults and no title is set.
        if (getIntent().getExtras() != null) {
            routeId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.ROUTE_ID");
            routeType = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.ROUTE_TYPE");
            getSupportActionBar().setTitle(getIntent().getExtras().getString(AppUtils.EXTRA_TITLE));
        }

        // Only -1 counts as no trip here. Any other stored id takes the Stop branch and hides
        // Pick and Drop.
        if (Preferences.getTripId(this) == -1) {
            // No trip: Mark Attendance and Raise Alarm are greyed, and their clicks are refused by
            // onClick while the text reads Start.
            mBtnStart.setText("Start");
            setActionButtonColors(false);
        } else {
            setActionButtonColors(true);
            mBtnStart.setText("Stop");
            mBtnStart.setVisibility(View.VISIBLE);
            mBtnPick.setVisibility(View.GONE);
            mBtnDrop.setVisibility(View.GONE);
        }

    }

    @SuppressLint("SetTextI18n")
    private void startTrip() {
        JsonObject requestObject = new JsonObject();

        requestObject.addProperty("RouteId", routeId);
        requestObject.addProperty("UserId", Preferences.getUserId(this));
        requestObject.addProperty("TripType", routeType);
        requestObject.addProperty("DbCon", Preferences.getDbCon(this));

        ApiClient.getInstance(this).getApiService().startRouteTrip(AppUtils.getAuthToken(this), requestObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        Preferences.setTripActive(RecordActivityJobServiceNew.this, true);
                        mBtnStart.setText("Stop");
                        setActionButtonColors(true);
                        int tripId = response.body().get("ID").getAsInt();
                        // The new id is saved before uploadPendingLocations runs, so postLocations
                        // reads and sends this trip id.
                        Preferences.setTripId(RecordActivityJobServiceNew.this, tripId);
                        locationService.requestLocationUpdates();
                        uploadPendingLocations(false);

                    } else if (response.body().get("Message").getAsString().contains("Another trip is already on.")) {
                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        int tripId = response.body().get("ID").getAsInt();
                        Preferences.setTripId(RecordActivityJobServiceNew.this, tripId);

                        mBtnStart.setText("Stop");
                        locationService.requestLocationUpdates();

                        setActionButtonColors(true);

                    } else {

                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Covers a non-2xx reply or an empty body; the HTTP reason phrase is shown.
                    Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (waitDialog != null) {
                    waitDialog.dismissDialog(RecordActivityJobServiceNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // Network or parse failure: nothing in Preferences changes and the button keeps
                // its text.
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (waitDialog != null) {
                    waitDialog.dismissDialog(RecordActivityJobServiceNew.this);
                }
            }
        });
    }

    /**
     * Sends the stored trip id to end the trip. It is only reached from postLocations with
     * clearAfterPost true, so the stored location rows have already been accepted and deleted
     * before the server is asked to stop.
     */
    private void stopTrip() {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("TripId", Preferences.getTripId(this));
        requestObject.addProperty("DbCon", Preferences.getDbCon(this));
        ApiClient.getInstance(this).getApiService().stopRouteTrip(AppUtils.getAuthToken(this), requestObject).enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        mBtnStart.setText("Start");
                        // Location updates are removed before the service is stopped below.
                        locationService.removeLocationUpdates();
                        setActionButtonColors(false);
                        mBtnStart.setVisibility(View.GONE);
                        Preferences.clearTripData(RecordActivityJobServiceNew.this);
                        // After a stop the id is written as -1 (no trip), the value onCreate and
                        // onResume test for.
                        Preferences.setTripId(RecordActivityJobServiceNew.this, -1);
                        Preferences.setTripActive(RecordActivityJobServiceNew.this, false);

                        // The null check covers the case where no click has yet created the
                        // helper.
                        if (locationStore != null)
                            locationStore.stop();

                        Intent receiver = new Intent(RecordActivityJobServiceNew.this, LocationUpdatesService.class);
                        // Stops the started service; the binding made in onStart is released
                        // separately in onStop.
                        stopService(receiver);

                        // Location data in Preferences is cleared only after the server confirmed
                        // the stop; on a failed stop all trip state stays as it was.
                        Preferences.clearLocationData(RecordActivityJobServiceNew.this);
                        Toast.makeText(RecordActivityJobServiceNew.this, "Trip stop successfully.", Toast.LENGTH_SHORT).show();
                        // Closing the screen triggers onStop, which unbinds the service.
                        finish();

                    } else {

                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (waitDialog != null) {
                    waitDialog.dismissDialog(RecordActivityJobServiceNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (waitDialog != null) {
                    waitDialog.dismissDialog(RecordActivityJobServiceNew.this);
                }
            }
        });
    }
    /**
     * Takes at most one current fix from locationStore, stamps it with the current time, stops the
     * helper, turns the pair into a JSON array of Location/LocTime objects, and passes it to
     * postLocations. Example: a fix at 12.5, 77.25 becomes
     * {"Location":"12.5,77.25","LocTime":"<current time>"}. clearAfterPost is true from the Stop
     * button and false right after a trip start.
     */
    private void uploadPendingLocations(final boolean clearAfterPost) {
        pendingLocations = new ArrayList<>();

        // locationStore must already exist; each path here starts from a button click, which
        // creates it.
        if (locationStore.hasLocation() && locationStore.getLocation() != null) {
            pendingLocations.add(new KeyValuePair(formatLocation(locationStore.getLocation()), DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss")));
        }
        // The helper is stopped after one read, whether or not it held a fix.
        locationStore.stop();

        JsonArray requestArray = new JsonArray();

        // size is 0 or 1, since at most one pair was added above.
        final int size = pendingLocations.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                KeyValuePair keyValuePair = pendingLocations.get(i);
                JsonObject locObject = new JsonObject();
                locObject.addProperty("Location", keyValuePair.getKey());
                locObject.addProperty("LocTime", keyValuePair.getValue());
                requestArray.add(locObject);
            }
        }

        postLocations(clearAfterPost, requestArray);
    }

    // Sends the given locations together with the ones stored locally, then clears the local store.
    private void postLocations(final boolean clearAfterPost, JsonArray jsonArray) {

        Cursor cursor = null;

        try {
            // Reads every stored row: column 0 is taken as the location string and column 1 as a
            // long time value that is formatted into the same timestamp pattern.
            cursor = getContentResolver().query(UserLocationTable.CONTENT_URI,
                    UserLocationTable.UserLocationColumns.COLUMNS, null, null, null);

            // If the query returns null, the exception lands in the catch below and the post still
            // goes out with only the items passed in.
            while (cursor.moveToNext()) {
                JsonObject jsonArrayItem = new JsonObject();
                jsonArrayItem.addProperty("Location", cursor.getString(0));
                jsonArrayItem.addProperty("LocTime", DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss", cursor.getLong(1)));
                jsonArray.add(jsonArrayItem);
            }

        } catch (Exception e) {
            // A failure while reading keeps the rows appended so far; the request is still sent.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        // Body shape: {"Locations":[...], "TripId":<stored id>, "DbCon":<stored value>}.
        JsonObject requestArray = new JsonObject();
        requestArray.add("Locations", jsonArray);
        requestArray.addProperty("TripId", Preferences.getTripId(this));
        requestArray.addProperty("DbCon", Preferences.getDbCon(this));

        ApiClient.getInstance(this).getApiService().createTripLog(AppUtils.getAuthToken(this), requestArray).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // Both branches delete every row of the table (empty selection, no
                        // arguments), but only after a Success, so failed posts leave the rows to
                        // be sent next time; only clearAfterPost goes on to stop the trip.
                        if (clearAfterPost) {
                            getContentResolver().delete(UserLocationTable.CONTENT_URI, "", new String[]{});
                            stopTrip();
                        }else{
                            getContentResolver().delete(UserLocationTable.CONTENT_URI, "", new String[]{});

                        }
                    } else {
                        // The rows stay stored when the server reports a non-Success status.
                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // When stopTrip follows, its own callback dismisses the dialog again.
                if (RecordActivityJobServiceNew.this.waitDialog != null) {
                    RecordActivityJobServiceNew.this.waitDialog.dismissDialog(RecordActivityJobServiceNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (waitDialog != null) {
                    waitDialog.dismissDialog(RecordActivityJobServiceNew.this);
                }
            }
        });
    }

    /**
     * Chooses between two dialogs with the same message: when the system says a rationale should
     * be shown, Allow requests fine location and Denied does nothing; otherwise a single Enable
     * button requests it. Either request is answered in onRequestPermissionsResult under
     * fineLocationRequestCode.
     */
    private void showFineLocationRationale() {
        AlertDialog.Builder builder;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            builder = new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Bright Path collects Location data to show the school bus tracking to the admin and to the parents even when the app is in background or closed or not in use.")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, fineLocationRequestCode);
                        }
                    })
                    .setNegativeButton("Denied", new DialogInterface.OnClickListener() {
                        // Declining ends the Start flow; the user has to press Start again.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            builder = new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Bright Path collects Location data to show the school bus tracking to the admin and to the parents even when the app is in background or closed or not in use.")
                    .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, fineLocationRequestCode);
                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows an explanation dialog before the background location request when the system asks for
     * a rationale, and requests it directly otherwise; the answer arrives under
     * backgroundLocationRequestCode.
     */
    private void showBackgroundLocationRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Permission Needed!")
                    .setMessage("Background Location Permission Needed!, tap \"Allow all time in the next screen\"")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(
                                    RecordActivityJobServiceNew.this,
                                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                    backgroundLocationRequestCode
                            );
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    backgroundLocationRequestCode
            );
        }
    }

    /**
     * Final gate before startTrip: at least one of the GPS or network providers must be on and the
     * device must have a connection. An exception from isProviderEnabled leaves that provider
     * counted as off.
     */
    private void checkLocationEnabled() {

        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        // With both providers off the trip is not started; after turning location on in settings
        // the user presses Start again, since onResume does not retry.
        if (!gps_enabled && !network_enabled) {

            //notify user
            new AlertDialog.Builder(RecordActivityJobServiceNew.this)
                    .setTitle("Turn on location/GPS")
                    .setMessage("Your location/GPS setting must be turned on for Bright Path driver tracking to work. Please turn on loction/GPS in the phone settings")
                    .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            RecordActivityJobServiceNew.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        }
                    })
                    .show();

        } else {
            if (NetworkUtils.isConnected(this)) {
                // The dialog shown here is dismissed by startTrip's callbacks.
                waitDialog.show();
                startTrip();
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks in order: fine location, then background location on API 30 and above, then providers
     * via checkLocationEnabled. Below API 30 background location is never requested; any missing
     * permission leads to its prompt instead of a trip start.
     */
    private void requestLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 30) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    checkLocationEnabled();
                } else {
                    showBackgroundLocationRationale();
                }
            } else {
                checkLocationEnabled();
            }
        } else {
            showFineLocationRationale();
        }
    }

    /**
     * true means a trip is running; only the background colours change, and onClick still checks
     * the Start text before opening either screen.
     */
    private void setActionButtonColors(boolean isStart) {
        if (isStart) {
            mBtnMarkAttendance.setBackgroundColor(AppUtils.getColor(this, R.color.theme_primary));
            mBtnRaiseAlarm.setBackgroundColor(AppUtils.getColor(this, R.color.theme_primary));
        } else {
            mBtnMarkAttendance.setBackgroundColor(AppUtils.getColor(this, R.color.text_grey));
            mBtnRaiseAlarm.setBackgroundColor(AppUtils.getColor(this, R.color.text_grey));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen without touching the trip.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @OnClick({R.id.btnStart, R.id.btnMarkAttendance, R.id.btnRaiseAlarm})
    public void onClick(View view) {
        // Runs for every bound button, replacing any helper made by an earlier click.
        locationStore = new LocationHelper(this);
        switch (view.getId()) {
            case R.id.btnStart:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    requestLocationPermissions();
                } else {
                    if (NetworkUtils.isConnected(this)) {
                        waitDialog.show();
                        // true makes postLocations call stopTrip once the server accepts the
                        // upload.
                        uploadPendingLocations(true);
                    } else {
                        Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnMarkAttendance:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, DriverAttendanceActivity.class).putExtra("radicalseedsteachers.intent.extra.ID", Preferences.getTripId(this)));
                }
                break;
            case R.id.btnRaiseAlarm:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, RaiseAlarmActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so broadcast fixes are only posted while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        Log.e(TAG, "onPause!");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the screen is destroyed while a request is still pending.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Joins latitude and longitude with a comma using Java's double-to-string form, e.g. 12.5 and
     * 77.25 give "12.5,77.25"; a null location gives an empty string.
     */
    public String formatLocation(Location location) {
        if (location != null) {
            return "" + location.getLatitude() + "," + location.getLongitude();
        } else {
            return "";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == fineLocationRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 30) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        checkLocationEnabled();
                    } else {
                        showBackgroundLocationRationale();
                    }
                } else {
                    checkLocationEnabled();
                }
            }
        } else if (requestCode == backgroundLocationRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationEnabled();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume!");
        super.onResume();
        // Listens for the "com.belronor.broadcast" action that LocationReceiver handles.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("com.belronor.broadcast"));
        invalidateOptionsMenu();
        // Only the button text is reset from the stored trip id; colours and visibility stay as
        // onCreate or the last request left them.
        if (Preferences.getTripId(this) == -1) {
            mBtnStart.setText("Start");
        } else {
            mBtnStart.setText("Stop");
        }
    }

    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage..." + msg.toString());
            super.handleMessage(msg);
            switch (msg.what) {
                case 9999:
                    Location location = (Location) msg.obj;

                    // Builds the same location/time pair that uploadPendingLocations builds.
                    pendingLocations = new ArrayList<>();
                    pendingLocations.add(new KeyValuePair(formatLocation(location), DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss")));
                    JsonArray requestArray = new JsonArray();

                    KeyValuePair keyValuePair = pendingLocations.get(0);
                    // A positive trip id posts the stored rows. The array passed is empty, so the
                    // fix built above is not included. Without a trip, LocationUpdatesService is stopped.
                    if (Preferences.getTripId(RecordActivityJobServiceNew.this) > 0) {
                        if (NetworkUtils.isConnected(RecordActivityJobServiceNew.this)) {
                            postLocations(false, requestArray);
                        }
                    } else {
                        // With no positive trip id the location service is stopped.
                        Intent receiver = new Intent(RecordActivityJobServiceNew.this, LocationUpdatesService.class);
                        stopService(receiver);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed; locationService is only set later, when
        // onServiceConnected runs.
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop!");
        // The flag avoids unbinding twice, since a disconnect may already have cleared it.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onStop();
    }

    /**
     * Keeps locationService in step with the binding; the cast works for the LocalBinder that
     * LocationUpdatesService returns.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            isBound = false;
        }
    };

    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra("com.belronor.location");
            // Read a second time into the field, so lastLocation follows every broadcast, null
            // included.
            lastLocation = intent.getParcelableExtra("com.belronor.location");

            if (location != null) {
                Log.d(TAG , " "+ AppUtils.getLocationString(location)+"ForGround");
                JsonArray requestArray = new JsonArray();
                JsonObject locObject = new JsonObject();
                // Formatted by AppUtils.getLocationString rather than formatLocation, so the
                // string follows that helper's format.
                locObject.addProperty("Location", AppUtils.getLocationString(location));
                locObject.addProperty("LocTime", DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss"));
                requestArray.add(locObject);

                postLocations(false, requestArray);

            }
        }

    }

}
