/*
 * Runs the driver's home screen: buttons that open the route, log, alarm, profile, student list
 * and notice screens, a toolbar logout action, and background exchanges with the server. Each
 * resume posts a startup request whose reply may show a message, force a logout or exit, and
 * stores school and badge data. Every button except Notices needs the location permission first:
 * the click records the wanted screen in pendingScreen, asks for the permission, and the
 * permission result opens that screen. While a trip id is stored, LocationHandler receives fixes
 * from LocationUpdatesService through a Messenger and posts them, with any rows cached in
 * UserLocationTable, as a trip log. Logout builds one request from the stored kid and school data;
 * on success it leaves push topics, stops tracking and returns to the login screen.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belronor.LoginActivity;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.db.SchoolDataStore;
import com.belronor.db.UserLocationTable;
import com.belronor.location.LocationUpdatesService;
import com.belronor.model.KeyValuePair;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.LocationHelper;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bound button fields are filled by ButterKnife.bind in onCreate; mBtnRecord is also the
 * anchor view for every Snackbar shown here.
 */
public class DriverDashboardActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Created in onCreate and shown by fetchStartupData. The network callbacks and onDestroy
     * dismiss it, and each checks it for null first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built in onCreate and wrapped in a Messenger for the location service; onDestroy sets it to
     * null.
     */
    private LocationHandler locationHandler;
    @BindView(R.id.btnRecord)
    Button mBtnRecord;
    @BindView(R.id.btnLogs)
    Button mBtnLogs;
    @BindView(R.id.btnNotices)
    Button mBtnNotices;
    @BindView(R.id.btnReportIssue)
    Button mBtnReportIssues;

    /**
     * Cached result of the location permission check. onCreate sets it, onRequestPermissionsResult
     * updates it and checkPermissionThenRequest clears it. Clicks read this field instead of
     * asking the system each time.
     */
    private boolean permissionGranted = false;
    /**
     * The openScreen id (1 to 5) kept while a click waits for the permission; it starts at 0, for
     * which openScreen starts nothing.
     */
    private int pendingScreen;

    /**
     * Sends a logout request that lists a database connection for each stored kid, or the single
     * stored connection when there are no kids, and tears the session down on success. Without
     * network it shows a toast and sends nothing.
     */
    private void logout() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(DriverDashboardActivity.this, getString
                    (R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty kid preference yields an empty array, which sends the request down the
        // single-connection branch below. Both arrays are final because the callback reads them
        // again to work out which topics to leave.
        final JsonArray kids;
        if (!TextUtils.isEmpty(Preferences.getKid(DriverDashboardActivity.this))) {
            kids = new JsonParser().parse(Preferences.getKid(DriverDashboardActivity.this)).getAsJsonArray();
        } else {
            kids = new JsonArray();
        }
        // The school info is parsed without the emptiness check used for kids, so it must hold a
        // JSON array.
        final JsonArray schools = new JsonParser().parse(Preferences.getSchoolInfo(this)).getAsJsonArray();

        JsonArray dbCons = new JsonArray();
        // For each kid, every school entry with the same StudentId adds that entry's DBCon under
        // the key "DbCon". Example: a kid with StudentId 7 and a school entry with StudentId 7 and
        // DBCon "x" add {"DbCon":"x"}; a kid with no matching entry adds nothing.
        if (kids.size() > 0) {
            for (int j = 0; j < kids.size(); j++) {
                JsonObject dbCon = new JsonObject();
                if (schools.size() > 0) {
                    for (int i = 0; i < schools.size(); i++) {
                        JsonObject kidsObj = kids.get(j).getAsJsonObject();
                        JsonObject schoolsObj = schools.get(i).getAsJsonObject();
                        if (kidsObj.get("StudentId").getAsInt() == schoolsObj.get("StudentId").getAsInt()) {
                            dbCon.addProperty("DbCon", schoolsObj.get("DBCon").getAsString());
                            dbCons.add(dbCon);
                        }
                    }
                }
            }
        } else {
            // No stored kids: the request carries one entry holding the stored connection string.
            JsonObject dbCon = new JsonObject();
            dbCon.addProperty("DbCon", Preferences.getDbConnection(this));
            dbCons.add(dbCon);
        }

        JsonObject logoutData = new JsonObject();
        logoutData.add("DbCons", dbCons);
        logoutData.addProperty("FCMToken", Preferences.getFcm(this));
        logoutData.addProperty("UserId", Preferences.getUserId(this));
        logoutData.addProperty("UserTypeId", Preferences.getUserTypeId(this));

        ApiClient.getInstance(DriverDashboardActivity.this).getApi()
                .logOut1(AppUtils.getAuthHeaders(DriverDashboardActivity.this), logoutData)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // The status is compared without regard to case, so "success" also
                                // counts.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(DriverDashboardActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();

                                    // Repeats the kid-to-school match from the request to leave
                                    // each topic tied to that kid: class, school and, when the id
                                    // is above zero, the pick-up and drop buses. Example: Code
                                    // "ABC", ClassId 5, SchoolId 12, PickBusId 3 and DropBusId 0
                                    // leave "ABC_CLASS_5", "ABC_SCHOOL_12" and "ABC_PICKBUS_3"
                                    // only.
                                    if (kids.size() > 0) {
                                        for (int j = 0; j < kids.size(); j++) {
                                            JsonObject kidsObj = kids.get(j).getAsJsonObject();
                                            if (schools.size() > 0) {
                                                for (int i = 0; i < schools.size(); i++) {
                                                    JsonObject schoolsObj = schools.get(i).getAsJsonObject();
                                                    if (kidsObj.get("StudentId").getAsInt() == schoolsObj.get("StudentId").getAsInt()) {
                                                        String schoolId = String.valueOf(
                                                                schoolsObj.get("SchoolId").getAsInt());
                                                        String schoolCode = schoolsObj.get("Code").getAsString();
                                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                                                schoolCode + "_CLASS_" + kidsObj.get("ClassId").getAsInt());
                                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                                                schoolCode + "_SCHOOL_" + schoolId);
                                                        if (kidsObj.get("PickBusId").getAsInt() > 0) {
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                                                    schoolCode + "_PICKBUS_" + kidsObj.get("PickBusId").getAsInt());
                                                        }
                                                        if (kidsObj.get("DropBusId").getAsInt() > 0) {
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                                                    schoolCode + "_DROPBUS_" + kidsObj.get("DropBusId").getAsInt());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Trip flag and id are cleared, and location updates and the
                                    // service stopped, before the stored data is reset. A fix that
                                    // still reaches handleMessage then finds no trip id and stops
                                    // the service instead of uploading.
                                    Preferences.clearCount(DriverDashboardActivity.this);
                                    Preferences.setTripOn(DriverDashboardActivity.this, false);
                                    new LocationHelper(DriverDashboardActivity.this).stopLocationUpdates();
                                    Preferences.clearTripId(DriverDashboardActivity.this);
                                    Intent addIntent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                                    stopService(addIntent);
                                    // This is the topic onCreate subscribed to; its name is read
                                    // from Preferences here, ahead of resetAppData.
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                            Preferences.getSchoolId(DriverDashboardActivity.this)
                                                    + "_SCHOOL");
                                    Preferences.resetAppData(DriverDashboardActivity.this);
                                    // CLEAR_TOP plus finish takes this dashboard off the back
                                    // stack, so Back does not return to it after logout.
                                    Intent intent = new Intent(DriverDashboardActivity.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The dialog was already dismissed above. The session, the
                                    // stored data and the topic subscriptions stay as they were.
                                    Toast.makeText(DriverDashboardActivity.this, "Failed", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                // A successful HTTP reply with no body is handled like an error
                                // reply: the dialog is dismissed and the HTTP message is shown.
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(DriverDashboardActivity.this);
                                }
                                Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(DriverDashboardActivity.this);
                            }
                            Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissSafely(DriverDashboardActivity.this);
                        }
                        Toast.makeText(DriverDashboardActivity.this, getString
                                (R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the startup request built from stored login data and acts on the server's instruction
     * in the reply. onResume calls it, so it runs again each time the screen comes back to the
     * foreground. Without network only a toast is shown.
     */
    private void fetchStartupData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(DriverDashboardActivity.this, getString
                    (R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every callback path below dismisses this dialog: a body, no body, a non-2xx reply and a
        // failure.
        loadingDialog.show();
        JsonObject start = new JsonObject();
        start.addProperty("DbCon", Preferences.getDbConnection(DriverDashboardActivity.this));
        start.addProperty("DeviceTypeId", "1");
        String entityName = null;
        // Maps the stored dashboard user type to the entity name the server expects. Types 2 and 5
        // both map to PARENT; 7 or any unlisted value leaves entityName null. The mapped name
        // replaces the "Driver" value that onCreate wrote with setLoggedEntity.
        switch (Preferences.getDashboardUserTypeId(this)) {
            case 1:
                entityName = "ADMIN";
                break;
            case 2:
                entityName = "PARENT";
                break;
            case 3:
                entityName = "TEACHER";
                break;
            case 4:
                entityName = "DRIVER";
                break;
            case 5:
                entityName = "PARENT";
                break;
            case 6:
                entityName = "TRANSPORTINCHARGE";
                break;
            case 8:
                entityName = "ACCOUNTS";
                break;
            case 9:
                entityName = "ACADEMIC";
                break;
            case 10:
                entityName = "ADMINISTRATIVE";
                break;
        }
        start.addProperty("Entity", entityName);
        Preferences.setLoggedEntity(this, entityName);
        String entityId = null;
        // A parent is identified by the user id and every other entity by the stored id; the
        // chosen id is also saved as the logged entity id.
        if ("PARENT".equalsIgnoreCase(entityName)) {
            start.addProperty("EntityId", Preferences.getUserId(this));
            entityId = Preferences.getUserId(this);
        } else {
            start.addProperty("EntityId", Preferences.getId(this));
            entityId = Preferences.getId(this);
        }
        Preferences.setLoggedEntityId(this, entityId);
        // The stored user name holds "username:password". The part before the first colon is sent
        // as Username and the next part as Pwd. Example: "bob:pass1" gives Username "bob" and Pwd
        // "pass1"; a value with no colon makes index 1 throw.
        start.addProperty("Pwd", Preferences.getUserName(this).split(":")[1]);
        start.addProperty("StudentId", Preferences.getStudentId(DriverDashboardActivity.this));
        start.addProperty("UserId", Preferences.getActualUserId(this));
        start.addProperty("Username", Preferences.getUserName(this).split(":")[0]);
        // The version code of the installed package is sent as "Ver".
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        start.addProperty("Ver", info.versionCode);

        // Adding StudentId again replaces the earlier property with the same value, so the body
        // carries that key once.
        start.addProperty("StudentId", Preferences.getStudentId(DriverDashboardActivity.this));

        ApiClient.getInstance(DriverDashboardActivity.this).getApi()
                .getStartupData6(AppUtils.getAuthHeaders(DriverDashboardActivity.this), start)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The dialog is dismissed for any reply that has a body, before
                                // the status is looked at.
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(DriverDashboardActivity.this);
                                }
                                // A null Status or "OK" leaves the screen as it is. Only "Success"
                                // reads ID and Message and stores the returned data.
                                if (response.body().get("Status").isJsonNull()) {
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success") ||
                                        response.body().get("Status").getAsString().equalsIgnoreCase
                                                ("Success")) {
                                    int id = response.body().get("ID").getAsInt();
                                    String message = response.body().get("Message").getAsString();
                                    // ID selects the action. -2 shows a non-cancelable dialog
                                    // whose OK runs logout, 0 shows one whose OK ends the process
                                    // with System.exit(0), and 1 toasts a non-empty message. Any
                                    // other ID shows nothing.
                                    switch (id) {
                                        case -2:
                                            new AlertDialog.Builder(DriverDashboardActivity.this)
                                                    .setPositiveButton(android.R.string.ok, new
                                                            DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int whichButton) {
                                                                    logout();
                                                                }
                                                            }).setMessage(message)
                                                    .setCancelable(false)
                                                    .create().show();
                                            // Returning here skips storing school and badge data
                                            // for a session that is about to be logged out.
                                            return;
                                        case 0:
                                            new AlertDialog.Builder(DriverDashboardActivity.this)
                                                    .setPositiveButton(android.R.string.ok,
                                                            new
                                                                    DialogInterface.OnClickListener() {
                                                                        public void onClick(
                                                                                DialogInterface
                                                                                        dialog,
                                                                                int which) {
                                                                            System.exit(0);
                                                                        }
                                                                    })
                                                    .setMessage(message).setCancelable(false)
                                                    .create().show();
                                            // This breaks rather than returns, so the data below
                                            // is still stored while the exit dialog is up.
                                            break;
                                        case 1:
                                            if (!TextUtils.isEmpty(message)) {
                                                Toast.makeText(DriverDashboardActivity.this,
                                                        message, Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }

                                    // A JSON null SchoolInfoObj is stored as an empty array;
                                    // StartupInfo is handed to saveBadgeCounts as is.
                                    new SchoolDataStore().saveSchools(!response.body().get
                                            ("SchoolInfoObj").isJsonNull() ? response.body().get
                                            ("SchoolInfoObj").getAsJsonArray() : new JsonArray(), DriverDashboardActivity.this);
                                    new SchoolDataStore().saveBadgeCounts(response.body().getAsJsonObject("StartupInfo"), DriverDashboardActivity.this);

                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(DriverDashboardActivity.this);
                                }
                                Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(DriverDashboardActivity.this);
                            }
                            Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissSafely(DriverDashboardActivity.this);
                        }
                        Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding), Toast
                                .LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Scans the running services for one whose class name equals the given class. On current
     * Android, getRunningServices reports the caller's own services, which covers
     * LocationUpdatesService.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void requestLocationPermission() {
        // Request code 2 is the one onRequestPermissionsResult handles; change both together.
        ActivityCompat.requestPermissions(this, PermissionUtils.LOCATION_PERMISSION, 2);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver;
    }

    /**
     * Record and Logs go through checkPermissionThenRequest, which may show a rationale first.
     * Report Issue, Profile and List request the permission directly. Each stores its screen id in
     * pendingScreen so the permission result can open it; Notices opens without any permission.
     */
    @OnClick({R.id.btnRecord, R.id.btnLogs, R.id.btnReportIssue, R.id.btnProfile, R.id.btnList, R.id.btnNotices})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btnRecord:
                if (permissionGranted) {
                    openScreen(1);
                } else {
                    pendingScreen = 1;
                    checkPermissionThenRequest();
                }
                break;
            case R.id.btnLogs:
                if (permissionGranted) {
                    openScreen(2);
                } else {
                    pendingScreen = 2;
                    checkPermissionThenRequest();
                }
                break;
            case R.id.btnReportIssue:
                if (permissionGranted) {
                    openScreen(3);
                } else {
                    pendingScreen = 3;
                    requestLocationPermission();
                }
                break;
            case R.id.btnProfile:
                if (permissionGranted) {
                    openScreen(4);
                } else {
                    pendingScreen = 4;
                    requestLocationPermission();
                }
                break;
            case R.id.btnList:
                if (permissionGranted) {
                    openScreen(5);
                } else {
                    pendingScreen = 5;
                    requestLocationPermission();
                }
                break;
            case R.id.btnNotices:
                Intent intent = new Intent(DriverDashboardActivity.this, ParentHomeworkNoticeActivity.class);
                bundle = new Bundle();
                // The notice screen gets the driver's stored id, parsed as an int, as its student
                // id, along with report type PENDING and source Notice. A non-numeric id throws
                // NumberFormatException here.
                bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getId(this)));
                bundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING");
                bundle.putString("extra_activity_from", "Notice");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The permission is checked once here. onResume does not check it again, so only a later
        // permission result changes the cached value.
        permissionGranted = PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSION);

        toolbar = findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // fetchStartupData replaces this value with the mapped entity name on the first onResume.
        Preferences.setLoggedEntity(this, "Driver");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadingDialog.setCanceledOnTouchOutside(false);

        // Subscribes to the school-wide topic; logout leaves the topic with the same name.
        FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolId(DriverDashboardActivity.this) + "_SCHOOL");

        locationHandler = new LocationHandler();
        // A stored trip id above zero marks a trip in progress. The location service is started
        // again only when it is not already running, and it gets a Messenger so it can post fixes
        // to locationHandler.
        if (Preferences.getTripId(DriverDashboardActivity.this) > 0) {
            if (!isServiceRunning(LocationUpdatesService.class)) {
                Intent intent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                intent.putExtra("msg-intent-key", new Messenger(locationHandler));
                startService(intent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Menu.FIRST is 1, so this item's id is 2, the case onOptionsItemSelected handles. The
        // empty title leaves only the logout icon, always shown in the action bar.
        menu.add(0, Menu.FIRST + 1, 2, "").setIcon(getResources().getDrawable(R.drawable.logout)).setShowAsAction
                (MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops the activity's reference to the handler, and dismisses the dialog so it is not
        // left showing over a destroyed activity.
        locationHandler = null;
        if (loadingDialog != null) {
            loadingDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item id 2 is handled here: it asks for confirmation, and Yes runs logout. Other
        // items go to the superclass.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case 2:
                new AlertDialog.Builder(DriverDashboardActivity.this).setTitle("Confirm")
                        .setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })

                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).create().show();
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results for other request codes go to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Snackbar snackbar;
        // The default callback only forwards onDismissed to its superclass, so a denial just shows
        // its message.
        Snackbar.Callback callback = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
            }
        };
        // On a grant, the pending screen opens through onShown once the snackbar appears; a
        // pendingScreen of 0 opens nothing. A denial shows a longer message and leaves
        // pendingScreen as it is, and the next click sets it again.
        if (PermissionUtils.isGranted(grantResults)) {
            permissionGranted = true;
            snackbar = Snackbar.make(mBtnRecord, "Permission granted.", Snackbar
                    .LENGTH_SHORT);
            callback = new Snackbar.Callback() {
                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                    openScreen(pendingScreen);
                }
            };
        } else {
            permissionGranted = false;
            snackbar = Snackbar.make(mBtnRecord, "Permission not granted. ", Snackbar
                    .LENGTH_LONG);
        }

        snackbar.addCallback(callback);
        snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the activity returns to the foreground.
        fetchStartupData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Ids 1 to 5 choose Route (with CALL_FROM "dashboard"), Log, Raise Alarm, Profile and the
     * driver student list. Any other id, including the starting 0 of pendingScreen, leaves intent
     * null and returns without starting anything.
     */
    public void openScreen(int screenId) {
        Intent intent = null;
        Bundle bundle = null;
        switch (screenId) {
            case 1:
                intent = new Intent(DriverDashboardActivity.this, RouteActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "dashboard");
                break;
            case 2:
                intent = new Intent(DriverDashboardActivity.this, LogActivity.class);
                break;
            case 3:
                intent = new Intent(DriverDashboardActivity.this, RaiseAlarmActivity.class);
                break;
            case 4:
                intent = new Intent(DriverDashboardActivity.this, ProfileActivity.class);
                break;
            case 5:
                bundle = new Bundle();
                Preferences.getId(DriverDashboardActivity.this);
                // The route id extra is the driver's id parsed as an int, so it must be numeric.
                // DriverStudentListTabActivity does not read it: it lists the driver's own routes.
                bundle.putInt("radicalseedsteachers.intent.extra.ROUTE_ID", Integer.parseInt(Preferences.getId(DriverDashboardActivity.this)));
                intent = new Intent(DriverDashboardActivity.this, DriverStudentListTabActivity.class);
                break;

        }
        // Only case 5 builds a bundle, and it sets the intent as well, so the extras always go
        // onto an existing intent.
        if (bundle != null) {
            intent = intent.putExtras(bundle);
        } else if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * When the system says a rationale should be shown, an indefinite snackbar explains why and
     * its OK asks for the permission; otherwise the request goes out at once. Either way the
     * result arrives in onRequestPermissionsResult.
     */
    public void checkPermissionThenRequest() {
        permissionGranted = false;
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils
                .LOCATION_PERMISSION)) {
            permissionGranted = false;
            Snackbar.make(mBtnRecord, R.string.permission_email_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestLocationPermission();
                        }
                    })
                    .show();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * An inner, non-static handler, so it can call the activity's methods and pass the activity as
     * context. It is built on the main thread in onCreate, so its messages are handled there,
     * where toasts can be shown.
     */
    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with what 9999 carry a Location in obj; other messages are ignored after
            // the superclass call.
            if (msg.what == 9999) {
                Location location = (Location) msg.obj;
                // One fix is built from the location as "lat,lng" with the current UTC time, so
                // the loop below runs once and uploads after adding that fix.
                ArrayList<KeyValuePair> locationArray = new ArrayList<>();
                locationArray.add(new KeyValuePair(locationToString(location),
                        currentTimestamp()));
                JsonArray locationArr = new JsonArray();
                for (KeyValuePair keyValue : locationArray) {
                    JsonObject fix = new JsonObject();
                    fix.addProperty("Location", keyValue.getKey());
                    fix.addProperty("LocTime", keyValue.getValue());
                    locationArr.add(fix);
                    // With a trip id above zero and network, the fix is sent along with any cached
                    // rows; without network this fix is neither sent nor stored here. With no trip
                    // id the location service is stopped.
                    int tripId = Preferences.getTripId(DriverDashboardActivity.this);
                    if (tripId > 0) {
                        if (NetworkUtils.isNetworkAvailable(DriverDashboardActivity.this)) {
                            uploadCachedLocations(locationArr);
                        }
                    } else {
                        Intent addIntent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                        stopService(addIntent);
                    }
                }
            }
        }

        /**
         * Appends every row in UserLocationTable to the given array, reading column 0 as the
         * location text and column 1 as epoch milliseconds. It then posts the array with the trip
         * id and connection as a trip log.
         */
        private void uploadCachedLocations(final JsonArray array) {
            Cursor c = getContentResolver().query(UserLocationTable.CONTENT_URI,
                    UserLocationTable.UserLocationColumns.COLUMNS, null, null, null);
            try {
                while (c.moveToNext()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Location", c.getString(0));
                    object.addProperty("LocTime", formatTimestamp(c.getLong(1)));
                    array.add(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // The body holds Locations, the TripId read again at send time, and DbCon.
            JsonObject rootObject = new JsonObject();
            rootObject.add("Locations", array);
            rootObject.addProperty("TripId", Preferences.getTripId(DriverDashboardActivity.this));
            rootObject.addProperty("DbCon", Preferences.getDbConnection(DriverDashboardActivity.this));

            ApiClient.getInstance(DriverDashboardActivity.this).getApi()
                    .createTripLog(AppUtils.getAuthHeaders(DriverDashboardActivity.this), rootObject)
                    .enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase
                                        ("Success")) {
                                    // On a Success status, a delete on the location table is
                                    // issued through the content resolver with an empty selection
                                    // and no arguments. Any other status shows the server's
                                    // Message.
                                    getContentResolver().delete(UserLocationTable.CONTENT_URI, "", new String[]{
                                    });
                                } else {
                                    Toast.makeText(DriverDashboardActivity.this, response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT)
                                        .show();
                            }

                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(DriverDashboardActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On failure no delete is issued, so the table's rows are read again
                            // on the next upload; the current fix is not written to the table
                            // here.
                            Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding), Toast
                                    .LENGTH_SHORT).show();

                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(DriverDashboardActivity.this);
                            }
                        }
                    });
        }

        /**
         * Formats AppUtils.getUtcTimeMillis as MM/dd/yyyy HH:mm:ss in UTC with US digits. This is
         * the pattern formatTimestamp uses for cached rows, so live and cached fixes share one
         * format. Example: 0 ms formats as "01/01/1970 00:00:00".
         */
        private String currentTimestamp() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                    Locale.US);
            TimeZone utcZone = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(utcZone);
            return simpleDateFormat.format(
                    new Date(AppUtils.getUtcTimeMillis()));
        }

        /**
         * The long is boxed, and DateFormat.format(Object) accepts a Number as epoch milliseconds.
         * Example: 90061000 ms is one day, one hour, one minute and one second, so it gives
         * "01/02/1970 01:01:01".
         */
        private String formatTimestamp(long timeMillis) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                    Locale.US);
            TimeZone utcZone = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(utcZone);
            return simpleDateFormat.format(timeMillis);
        }


        /**
         * Joins latitude and longitude with a comma using Java's default double text, so 12.5 and
         * 77.25 give "12.5,77.25". A null location yields an empty string, which the caller still
         * sends as a fix.
         */
        private String locationToString(Location location) {
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
            return "";
        }
    }
}
