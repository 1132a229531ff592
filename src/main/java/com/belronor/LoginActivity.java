/*
 * Signs a user in, stores the returned session in Preferences and opens the screen that matches
 * the user type. A first login request returns a token, user type and school list. Staff accounts
 * (type -1) then send a second request with device details, which may require OTP confirmation
 * before the session is saved. An already logged-in user skips the form: they are routed straight
 * to a dashboard, or to the screen named by notification extras. Login waits for the runtime
 * permissions in PermissionUtils.PERMISSIONS, using the permissionGranted and loginRequested flags
 * to resume once the grant arrives.
 */
package com.belronor;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belronor.api.ApiClient;
import com.belronor.api.ApiClient2;
import com.belronor.db.SchoolDataStore;
import com.belronor.db.SchoolTable;
import com.belronor.ui.DashboardActivity;
import com.belronor.ui.DashboardActivityUna;
import com.belronor.ui.DriverDashboardActivity;
import com.belronor.ui.ForgotPasswordActivity;
import com.belronor.ui.KidsActivity;
import com.belronor.ui.NotificationActivity;
import com.belronor.ui.SchoolActivity;
import com.belronor.ui.AdmissionQueryActivity;
import com.belronor.ui.TeacherWardActivity;
import com.belronor.ui.VerifyOtpActivity;
import com.belronor.ui.VideoActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DeviceInfo;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the permission-result callback so that the answer to requestEmailPermission (request
 * code 3) comes back to onRequestPermissionsResult, where a pending login is resumed.
 */
public class LoginActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Must be checked before any login request is sent, both from the login button and when a
     * login resumes after a permission grant.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckPrivacy;
    @BindView(R.id.edtPassword)
    EditText mEdtPassword;
    @BindView(R.id.edtUsername)
    EditText mEdtUsername;
    @BindView(R.id.layoutSupport)
    RelativeLayout mLayoutSupport;
    @BindView(R.id.txtCheckBox)
    TextView mTxtPrivacyPolicy;
    /**
     * Created in onCreate before anything else, so it is non-null for every later call. It is
     * shown only by performLogin and dismissed by whichever callback ends the flow, and again in
     * onDestroy.
     */
    private LoadingDialog progressDialog;
    /**
     * True unless a rationale was shown or the permission request was denied. While false, the
     * login button re-requests permissions instead of logging in.
     */
    boolean permissionGranted = true;

    /**
     * Set on the first login-button press and never cleared. A later permission grant uses it to
     * decide whether to continue straight into a login.
     */
    boolean loginRequested;

    /**
     * Asks the server for login-screen settings. The only setting used here is whether the support
     * layout is visible.
     */
    private void fetchLoginSettings() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject postObject = new JsonObject();
        postObject.addProperty("SchoolCode", "MRIS");
        // The request is queued asynchronously, so the callbacks below run after onCreate has
        // returned and the views are already bound.
        ApiClient2.getInstance().getApiService().getLoginSettings(postObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // The support layout is shown only when "ShowWhatsappAtLogin" is present and
                    // true. A missing key or a false value both hide it.
                    boolean isShowWhatsupFirendly = false;
                    if (response.body().has("ShowWhatsappAtLogin") && response.body().get("ShowWhatsappAtLogin").getAsBoolean()) {
                        isShowWhatsupFirendly = true;
                    }
                    if (isShowWhatsupFirendly) {
                        mLayoutSupport.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutSupport.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                // This method never shows the dialog itself. Dismissing here only closes one left
                // open by another request.
                if (progressDialog != null) {
                    progressDialog.safeDismiss(LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.safeDismiss(LoginActivity.this);
                }
            }
        });
    }

    /**
     * Fetches the current messaging token asynchronously and stores it. A failed task leaves the
     * previously stored token in place.
     */
    private void saveFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    Preferences.setFcmToken(getApplicationContext(), task.getResult());
                }
            }
        });
    }

    /**
     * Sends the first login request through ApiClient2. It then branches on the returned user type
     * to finish the login, start the staff second step, or refuse access.
     */
    private void performLogin(final String userName, final String password) {
        try {
            // The dialog stays up until a callback branch dismisses it or the activity leaves
            // through navigation and onDestroy.
            progressDialog.show();
            final JsonObject postObject = new JsonObject();
            postObject.addProperty("Username", userName);
            postObject.addProperty("Password", password);
            // The group comes from the text before the first underscore, compared without case.
            // For example "sggs_1024" splits to "sggs" and sends "SGGS". "john" has no underscore,
            // keeps "john" whole and sends "MRIS".
            postObject.addProperty("SchoolGroup", userName.split("_")[0].equalsIgnoreCase("SGGS") ? "SGGS" : "MRIS");
            ApiClient2.getInstance().getApiService().login(postObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Branches that fall through assign a toast here, and the shared show() at the
                    // end displays it. Branches that return show their own toast or none.
                    Toast makeText;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // An "OK" status only closes the dialog, and the user stays on the
                            // login form.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.safeDismiss(LoginActivity.this);
                                    return;
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Stored as username and password joined by a colon, for example
                                // "ann_7:pw" for user "ann_7" and password "pw".
                                Preferences.setLoginCredentials(LoginActivity.this, userName + ":" + password);
                                Preferences.setToken(LoginActivity.this, response.body().get("Token").getAsString());
                                JsonObject userObject = response.body().get("Info").getAsJsonObject();
                                int userType = userObject.get("UserTypeId").getAsInt();
                                // The type is written to both the current and the login user-type
                                // preferences. Later screens can change the current one, while the
                                // login one keeps what the server returned.
                                Preferences.setUserTypeId(LoginActivity.this, userType);
                                Preferences.setLoginUserTypeId(LoginActivity.this, userType);
                                // A JSON null school list is replaced by an empty array, so the
                                // preference and the data store always receive a valid array
                                // string such as "[]".
                                JsonArray schoolInfo = userObject.get("SchoolInfo").isJsonNull() ? new JsonArray() : userObject.getAsJsonArray("SchoolInfo");
                                Preferences.setSchoolInfo(LoginActivity.this, schoolInfo.toString());
                                new SchoolDataStore().saveSchoolInfo(schoolInfo, LoginActivity.this);
                                Intent i;
                                // Type 5 is refused. The session data just saved is cleared
                                // through Preferences.logout before the message is shown.
                                if (userType == 5) {
                                    Preferences.logout(LoginActivity.this);
                                    if (progressDialog != null) {
                                        progressDialog.safeDismiss(LoginActivity.this);
                                    }
                                    Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (userType == 0) {
                                    Preferences.setLoggedIn(LoginActivity.this, true);
                                    Preferences.setUserId(LoginActivity.this, String.valueOf(userObject.get("UserId").getAsInt()));
                                    startActivity(new Intent(LoginActivity.this, SchoolActivity.class));
                                    finish();
                                    return;
                                } else if (userType == -1) {
                                    // Staff accounts continue with a second login that sends the device details
                                    if (!AppUtils.disableStaffLogin) {
                                        // The staff path returns without dismissing the dialog.
                                        // loginWithDeviceInfo takes over and dismisses it when its
                                        // own response arrives.
                                        loginWithDeviceInfo(userName, password);
                                        return;
                                    } else if (progressDialog != null) {
                                        progressDialog.safeDismiss(LoginActivity.this);
                                    }
                                    // Reached only when staff login is disabled in AppUtils. The
                                    // toast is shown by the shared show() below.
                                    makeText = Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT);
                                } else if (userType != 2) {
                                    return;
                                } else {
                                    Preferences.setUserId(LoginActivity.this, String.valueOf(userObject.get("UserId").getAsInt()));
                                    // CanStudentEditPic is read from the first school entry, and
                                    // only when the list is non-null and has at least one entry.
                                    if (!(userObject.get("SchoolInfo").isJsonNull() || userObject.get("SchoolInfo").getAsJsonArray().size() <= 0)) {
                                        Preferences.setCanStudentEditPic(LoginActivity.this, userObject.get("SchoolInfo").getAsJsonArray().get(0).getAsJsonObject().get("CanStudentEditPic").getAsBoolean());
                                    }
                                    Preferences.setAccountUserId(LoginActivity.this, String.valueOf(userObject.get("UserId").getAsInt()));
                                    // The same school array is also saved as the parent school
                                    // info, alongside the general school info written earlier.
                                    Preferences.setParentSchoolInfo(LoginActivity.this, schoolInfo.toString());
                                    Bundle bundle = new Bundle();
                                    Preferences.setLoggedIn(LoginActivity.this, true);
                                    i = new Intent(LoginActivity.this, KidsActivity.class);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                    finish();
                                    return;
                                }
                            } else {
                                // Any other status shows the server's "Message" text and closes
                                // the dialog.
                                Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.safeDismiss(LoginActivity.this);
                                    return;
                                }
                                return;
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.safeDismiss(LoginActivity.this);
                            }
                            makeText = Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // For an HTTP error the dialog is dismissed directly, and only if it is
                        // currently showing. The toast carries the HTTP status message.
                        if (!(progressDialog == null || !progressDialog.isShowing())) {
                            progressDialog.dismiss();
                        }
                        makeText = Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT);
                    }
                    makeText.show();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.safeDismiss(LoginActivity.this);
                    }
                    Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Second step of a staff login. It sends the credentials, the token from the first step,
     * school and device details, the stored messaging token and the app version code to ApiClient.
     */
    private void loginWithDeviceInfo(String userName, String password) {
        JsonObject postObject = new JsonObject();
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Reads this app's own package info to get its versionCode for the "Ver" field.
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        postObject.addProperty("DbCon", Preferences.getDbCon(this));
        postObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        postObject.addProperty("DeviceType", "Android");
        // Sends whatever token saveFcmToken last stored. If the token fetch has not finished yet,
        // the older stored value is sent.
        postObject.addProperty("FCMToken", Preferences.getFcmToken(this));
        postObject.addProperty("Password", password);
        postObject.addProperty("SchoolCode", Preferences.getSchoolCode(this));
        postObject.addProperty("SchoolId", Preferences.getSchoolId(this));
        postObject.addProperty("Username", userName);
        // This is the token saved by performLogin from the first response, so this method must run
        // after that save.
        postObject.addProperty("Token", Preferences.getToken(this));
        postObject.addProperty("Ver", info.versionCode);
        ApiClient.getInstance(this).getApiService().validateWithToken1(postObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Toast makeText;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.safeDismiss(LoginActivity.this);
                                return;
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // On success the dialog is closed before the OTP check, so both the
                            // OTP path and the full login path start with it dismissed.
                            if (progressDialog != null) {
                                progressDialog.safeDismiss(LoginActivity.this);
                            }
                            // A non-empty flag means the login still has to be confirmed with an OTP
                            if (response.body().has("Flag") && !response.body().get("Flag").isJsonNull() && !TextUtils.isEmpty(response.body().get("Flag").getAsString())) {
                                // The whole response body is passed as a JSON string, and this
                                // screen finishes. No session data from this response is stored on
                                // this path.
                                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class).putExtra("radicalseedsteachers.intent.extra.JSON", response.body().toString()));
                                finish();
                                return;
                            }
                            // The token from this response replaces the one saved by the first
                            // login.
                            Preferences.setToken(LoginActivity.this, response.body().get("UserToken").getAsString());
                            JsonObject userInfo = response.body().get("userinfo").getAsJsonObject();
                            // Type 5 is refused here as well. The token has already been
                            // overwritten, but no other user data is stored.
                            if (userInfo.get("UserTypeId").getAsInt() == 5) {
                                Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Preferences.setUserInfo(LoginActivity.this, userInfo.toString());
                            Preferences.setProfileId(LoginActivity.this, String.valueOf(userInfo.get("Id").getAsInt()));
                            Preferences.setUserId(LoginActivity.this, String.valueOf(userInfo.get("UserId").getAsInt()));
                            Preferences.setAccountUserId(LoginActivity.this, String.valueOf(userInfo.get("UserId").getAsInt()));
                            Preferences.setUserTypeId(LoginActivity.this, userInfo.get("UserTypeId").getAsInt());
                            Preferences.setLoginUserTypeId(LoginActivity.this, userInfo.get("UserTypeId").getAsInt());
                            Preferences.setCoordinator(LoginActivity.this, userInfo.get("IsCord").getAsBoolean());
                            Preferences.setLoggedIn(LoginActivity.this, true);
                            Preferences.setCanApprove(LoginActivity.this, userInfo.get("CanApprove").getAsBoolean());
                            Preferences.setUserName(LoginActivity.this, userInfo.get("Name").getAsString());
                            if (userInfo.has("Pic")) {
                                // A "Pic" key holding JSON null is stored as an empty string. When
                                // the key is absent, the stored picture is left unchanged.
                                Preferences.setProfilePic(LoginActivity.this, !userInfo.get("Pic").isJsonNull() ? userInfo.get("Pic").getAsString() : "");
                            }
                            if (userInfo.has("VehicleId") && !userInfo.get("VehicleId").isJsonNull()) {
                                Preferences.setVehicleId(LoginActivity.this, userInfo.get("VehicleId").getAsString());
                            }
                            if (userInfo.has("TripInfo") && !userInfo.get("TripInfo").isJsonNull()) {
                                // -1 marks a trip object whose TripId is JSON null. When TripInfo
                                // itself is absent or null, no trip id is written.
                                int tripId = -1;
                                if (!userInfo.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull()) {
                                    tripId = userInfo.get("TripInfo").getAsJsonObject().get("TripId").getAsInt();
                                }
                                Preferences.setTripId(LoginActivity.this, tripId);
                            }
                            JsonArray kidsArray = new JsonArray();
                            // The students array is saved as a string, and the has-students flag
                            // is set. navigateToDashboard later reads both to choose the ward
                            // screen for some user types.
                            if (userInfo.has("StudentsInfo") && !userInfo.get("StudentsInfo").isJsonNull()) {
                                JsonElement kids = userInfo.get("StudentsInfo").getAsJsonArray();
                                Preferences.setStudentsInfo(LoginActivity.this, kids.toString());
                                Preferences.setHasStudents(LoginActivity.this, true);
                            }
                            // Passing true lets the type 9 branch rewrite the stored user type and
                            // id for this fresh login.
                            navigateToDashboard(true);
                            return;
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.safeDismiss(LoginActivity.this);
                                return;
                            }
                            return;
                        }
                    } else if (!(progressDialog == null || !progressDialog.isShowing())) {
                        progressDialog.dismiss();
                    }
                    makeText = Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT);
                } else {
                    if (!(progressDialog == null || !progressDialog.isShowing())) {
                        progressDialog.dismiss();
                    }
                    makeText = Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT);
                }
                makeText.show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.safeDismiss(LoginActivity.this);
                }
                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The request code 3 used here is the one onRequestPermissionsResult checks.
     */
    private void requestEmailPermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS, 3);
    }

    /**
     * Chooses the next screen from the stored user type and finishes this activity. allow_view is
     * true only after a fresh staff login and false when resuming a saved session.
     */
    private void navigateToDashboard(boolean allow_view) {
        // An expired school session keeps the user on this screen. Pressing OK clears the stored
        // login, and the activity is not finished.
        if (AppUtils.isSessionExpired(new Date(), this)) {
            Snackbar snackbar = Snackbar.make(this.mEdtPassword, "Your school session is expired.", Snackbar.LENGTH_SHORT);
            snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Preferences.logout(LoginActivity.this);
                }
            });
            snackbar.show();
            return;
        }
        Intent i = null;
        // A selected type of -1 means none was chosen, so the login type is used. For example,
        // selected -1 and stored 3 lead to the teacher branch.
        int iUserType = Preferences.getSelectedUserTypeId(this);
        if (iUserType == -1) {
            iUserType = Preferences.getUserTypeId(this);
        }
        Bundle bundle = new Bundle();
        // Types 17 and 13 are handled outside the switch. Each opens DashboardActivityUna with its
        // own user-type extra.
        if (iUserType == 17) {
            bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Doctor");
            i = new Intent(this, DashboardActivityUna.class);
        } else if (iUserType != 13) {
            switch (iUserType) {
                case 0:
                    i = new Intent(this, SchoolActivity.class);
                    break;
                case 1:
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "admin");
                    bundle.putBoolean("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK", Preferences.canApprove(this));
                    i = new Intent(this, DashboardActivityUna.class);
                    break;
                case 2:
                    // A parent-type user who also has students stored opens the ward screen.
                    // Otherwise the kids screen opens.
                    if (Preferences.hasStudents(this)) {
                        i = new Intent(this, TeacherWardActivity.class);
                        break;
                    }
                    i = new Intent(this, KidsActivity.class);
                    break;
                case 3:
                    // An empty or "[]" students string opens the teacher dashboard with the
                    // approve flag. Any other value starts the ward screen directly, leaving i
                    // null.
                    if (TextUtils.isEmpty(Preferences.getStudentsInfo(this)) || Preferences.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                        bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "teacher");
                        bundle.putBoolean("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK", Preferences.canApprove(this));
                        i = new Intent(this, DashboardActivityUna.class);
                        break;
                    } else {
                        startActivity(new Intent(this, TeacherWardActivity.class));
                        break;
                    }
                case 4:
                    i = new Intent(this, DriverDashboardActivity.class);
                    break;
                case 5:
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "student");
                    i = new Intent(this, DashboardActivity.class);
                    break;
                case 6:
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "transportIncharge");
                    i = new Intent(this, DashboardActivity.class);
                    break;
                case 7:
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "events");
                    i = new Intent(this, DashboardActivity.class);
                    break;
                case 8:
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Accounts");
                    i = new Intent(this, DashboardActivity.class);
                    break;
                case 9:
                    // On a fresh login, type 9 is stored as type 1 with user id "1" before opening
                    // the dashboard. A resumed session keeps its stored values.
                    if (allow_view) {
                        Preferences.setUserTypeId(this, 1);
                        Preferences.setUserId(this, "1");
                    }
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Academic");
                    i = new Intent(this, DashboardActivityUna.class);
                    break;
                case 10:
                    bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Administrative");
                    i = new Intent(this, DashboardActivityUna.class);
                    break;
                // Unknown types get a refusal message. i stays null, so nothing starts, but the
                // activity still finishes below.
                default:
                    if (!(this.progressDialog == null || !this.progressDialog.isShowing())) {
                        this.progressDialog.dismiss();
                    }
                    Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            bundle.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Library");
            i = new Intent(this, DashboardActivityUna.class);
        }
        // The bundle is attached only when a target was chosen. Branches that started their own
        // screen or refused access skip this.
        if (i != null) {
            startActivity(i.putExtras(bundle));
        }
        finish();
    }

    /**
     * Checks for empty input, then for network, before sending the login request. Both checks only
     * show a toast and never start a request.
     */
    public void validateAndLogin(String userName, String password) {
        String message = "Please enter all required information.";
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            performLogin(userName, password);
        } else {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"NewApi"})
    public void openWhatsAppChat() {
        try {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", "");
            sendIntent.putExtra("jid", "910000000000@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ButterKnife routes all five views to this method. Branches that set i fall through to the
     * shared startActivity at the end, and the rest return early.
     */
    @OnClick({R.id.layoutSupport, R.id.btnLogin, R.id.btnForgotPassword, R.id.btnClickHere, R.id.txtForgotPassword})
    public void onClick(View view) {
        Intent i;
        int id = view.getId();
        switch (id) {
            case R.id.btnClickHere:
            case R.id.txtForgotPassword:
                i = new Intent(this, AdmissionQueryActivity.class);
                // The stored query info is cleared before the admission query screen opens, so it
                // starts empty.
                Preferences.setQueryInfo(this, "");
                break;
            case R.id.btnForgotPassword:
                i = new Intent(this, ForgotPasswordActivity.class);
                break;
            case R.id.btnLogin:
                loginRequested = true;

                // With permission considered granted, login also needs the privacy checkbox
                // checked. Without it, only a toast is shown.
                if (permissionGranted) {
                    if (mCheckPrivacy.isChecked()) {
                        validateAndLogin(mEdtUsername.getText().toString(), mEdtPassword.getText().toString());
                        return;
                    } else {
                        Toast.makeText(this, "Please accept term and conditions to continue.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Without permission, either a rationale snackbar asks first and requests on OK,
                // or the request goes out immediately.
                if (PermissionUtils.shouldShowRationale(this, PermissionUtils.PERMISSIONS)) {
                    permissionGranted = false;
                    Snackbar snackbar = Snackbar.make(mEdtPassword, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestEmailPermission();
                        }
                    });
                    snackbar.show();
                } else {
                    requestEmailPermission();
                }
                return;
            case R.id.layoutSupport:
                openWhatsAppChat();
                return;
            default:
                return;
        }
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String videoId;
        String videoUrl;
        Intent i;
        super.onCreate(savedInstanceState);
        this.progressDialog = new LoadingDialog(this, "Please wait...");
        if (!Preferences.isLoggedIn(this)) {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);

            permissionGranted = true;
            // Deletes every row in SchoolTable before a new login, so stale school rows from an
            // earlier session are not kept.
            getContentResolver().delete(SchoolTable.CONTENT_URI, null, null);
            this.mTxtPrivacyPolicy.setText(Html.fromHtml("Agree <a href=\"http://schoolapp.example/privacy-policy.html\">Privacy policy</a> and <a href=\"http://schoolapp.example/terms-of-service.html\">term and conditions.</a>  "));
            // LinkMovementMethod makes the two links in the HTML text clickable.
            this.mTxtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

            if (!TextUtils.isEmpty("MRIS")) {
                fetchLoginSettings();
            }
            // Missing permissions are requested as soon as the form is shown. The rationale path
            // also clears permissionGranted so the login button asks again.
            if (!PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                if (PermissionUtils.shouldShowRationale(this, PermissionUtils.PERMISSIONS)) {
                    permissionGranted = false;
                    Snackbar snackbar = Snackbar.make(mEdtPassword, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestEmailPermission();
                        }
                    });
                    snackbar.show();
                    return;
                }
                requestEmailPermission();
                return;
            }
        } else {
            // Opened from a notification: forward its extras to the matching screen
            if (!(getIntent().getExtras() == null || !getIntent().getExtras().containsKey(AppUtils.KEY_NOTIFICATION_TYPE) || getIntent().getExtras().getString(AppUtils.KEY_NOTIFICATION_TYPE) == null)) {
                // The "Video" type is compared without case and opens the video screen with the id
                // extras. Every other type opens the notification screen with all notification
                // extras copied.
                if (getIntent().getExtras().getString(AppUtils.KEY_NOTIFICATION_TYPE).equalsIgnoreCase("Video")) {
                    videoId = getIntent().getStringExtra(AppUtils.KEY_VIDEO_ID);
                    videoUrl = getIntent().getStringExtra(AppUtils.KEY_ID);
                    i = new Intent(this, VideoActivity.class);
                    i.putExtra("con_is_video_id", videoId);
                    i.putExtra("radicalseedsteachers.intent.extra.ID", videoUrl);
                    i.putExtra("radicalseedsteachers.intent.extra.IS_SCHOOL_VIDEO", true);
                } else {
                    Intent i2 = new Intent(this, NotificationActivity.class);
                    i2.putExtra(AppUtils.KEY_NOTIFICATION_TYPE, getIntent().getStringExtra(AppUtils.KEY_NOTIFICATION_TYPE));
                    i2.putExtra(AppUtils.KEY_ID, getIntent().getStringExtra(AppUtils.KEY_ID));
                    i2.putExtra(AppUtils.KEY_TITLE, getIntent().getStringExtra(AppUtils.KEY_TITLE));
                    i2.putExtra(AppUtils.KEY_TIME, getIntent().getStringExtra(AppUtils.KEY_TIME));
                    i2.putExtra(AppUtils.KEY_MESSAGE, getIntent().getStringExtra(AppUtils.KEY_MESSAGE));
                    i2.putExtra(AppUtils.KEY_VIDEO_ID, getIntent().getStringExtra(AppUtils.KEY_VIDEO_ID));
                    i = i2;
                }
                // This screen finishes after forwarding, so going back does not return to the
                // login form.
                startActivity(i);
                finish();
                return;
            }
            setContentView(R.layout.activity_login);
            // The views are bound even though the form is not used, because navigateToDashboard
            // may anchor a snackbar on mEdtPassword.
            ButterKnife.bind(this);
            navigateToDashboard(false);
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive this activity's window.
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.safeDismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            Snackbar snackbar;
            if (PermissionUtils.verifyPermissions(grantResults)) {
                permissionGranted = true;
                snackbar = Snackbar.make(this.mEdtPassword, "Permission granted.", Snackbar.LENGTH_SHORT);
                // The login resumes when the snackbar appears, and only if the user had pressed
                // login. The privacy checkbox is checked again at that moment.
                snackbar.setCallback(new Snackbar.Callback() {

                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        // Continue a login that was waiting for the permission
                        if (loginRequested) {
                            if (mCheckPrivacy.isChecked()) {
                                LoginActivity.this.validateAndLogin(mEdtUsername.getText().toString(), mEdtPassword.getText().toString());
                            } else {
                                Toast.makeText(LoginActivity.this, "Please accept term and conditions to continue.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                // A denial sets permissionGranted to false, so the next login press asks for the
                // permissions again.
                permissionGranted = false;
                snackbar = Snackbar.make(this.mEdtPassword, "Permission not granted. ", Snackbar.LENGTH_LONG);
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                });

            }
            snackbar.show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the stored messaging token each time the screen resumes, so a later staff
        // login can send it.
        saveFcmToken();
    }
}
