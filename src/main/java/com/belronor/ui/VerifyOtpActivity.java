/*
 * Completes login by checking a typed code against one carried in the launch intent's JSON.
 * onCreate parses that JSON into userData and derives the expected code from its Flag field. The
 * verify button calls verifyOtp, which on a match passes userData to handleLoginResponse. That
 * method stores the token and user fields in Preferences, and navigateToDashboard then chooses a
 * dashboard activity from the stored user type. The login link returns to LoginActivity.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.LoginActivity;
import com.belronor.R;
import com.belronor.ui.widget.OtpEditText;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;

public class VerifyOtpActivity extends BaseActivity {

    private JsonObject userData;
    /**
     * Expected code; it stays empty when the intent carries no JSON, so no non-empty input can
     * match.
     */
    private String otp = "";
    @BindView(R.id.et_otp)
    OtpEditText edtOtp1;


    private void handleLoginResponse(JsonObject response) {
        Preferences.setToken(this, response.get("UserToken").getAsString());

        JsonObject userInfo = response.get("userinfo").getAsJsonObject();
        // User type 5 stops here with a toast: none of the user fields below are stored and no
        // navigation happens.
        if (userInfo.get("UserTypeId").getAsInt() == 5) {
            //student
            Toast.makeText(this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
            return;
        }

        Preferences.setTeacherInfo(this, userInfo.toString());
        // Id and UserId arrive as JSON numbers and are stored as strings; UserId goes to both the
        // user id and the actual user id, so a later override of the user id leaves the original
        // value available.
        Preferences.setId(this, String.valueOf(userInfo.get("Id").getAsInt()));
        Preferences.setUserId(this, String.valueOf(userInfo.get("UserId").getAsInt()));
        Preferences.setActualUserId(this, String.valueOf(userInfo.get("UserId").getAsInt()));
        Preferences.setUserTypeId(this, userInfo.get("UserTypeId").getAsInt());
        // Storing the same type as the dashboard type makes navigateToDashboard use it rather than
        // falling back to getUserTypeId.
        Preferences.setDashboardUserTypeId(this, userInfo.get("UserTypeId").getAsInt());
        Preferences.setCod(this, userInfo.get("IsCord").getAsBoolean());
        Preferences.setLogin(this, true);
        Preferences.setApprove(this, userInfo.get("CanApprove").getAsBoolean());
        Preferences.setUserNameNew(this, userInfo.get("Name").getAsString());
        // A Pic that is present but JSON null is stored as an empty string; an absent Pic leaves
        // the earlier stored value.
        if (userInfo.has("Pic")) {
            Preferences.setLoggedInUserImage(this, userInfo.get("Pic").isJsonNull() ?
                    "" : userInfo.get("Pic").getAsString());
        }
        if (userInfo.has("VehicleId") && !userInfo.get("VehicleId").isJsonNull()) {
            Preferences.setVehicleId(this, userInfo.get("VehicleId").getAsString());
        }

        if (userInfo.has("TripInfo") && !userInfo.get("TripInfo").isJsonNull()) {
            // A null TripId inside TripInfo is stored as -1.
            Preferences.setTripId(this, userInfo.get("TripInfo").getAsJsonObject()
                            .get("TripId").isJsonNull() ?
                            -1 : userInfo.get("TripInfo").getAsJsonObject().get("TripId").getAsInt());
        }

        JsonArray studentInfo = new JsonArray();
        // Any non-null StudentsInfo marks the user as a teacher ward, even an empty array; case 3
        // in navigateToDashboard separately treats an empty string or [] as having no students.
        if (userInfo.has("StudentsInfo") && !userInfo.get("StudentsInfo").isJsonNull()) {
            Preferences.setStudentInfo(this, userInfo.get("StudentsInfo").getAsJsonArray().toString());
            Preferences.setTeacherWard(this, true);
        }

        navigateToDashboard(true);
    }

    /**
     * The stored dashboard type wins unless it is -1, in which case the plain user type is used.
     * Each case picks a target activity and a USER_TYPE extra; unknown types show a toast and stay
     * on this screen.
     */
    private void navigateToDashboard(boolean isFirstLogin) {
        int dashboardUserType = Preferences.getDashboardUserTypeId(this);
        int userType = dashboardUserType == -1 ? Preferences.getUserTypeId(this)
                : dashboardUserType;
        Intent dashboardActivity = null;
        Bundle extras = new Bundle();
        switch (userType) {
            case 0:
                dashboardActivity = new Intent(this, SchoolActivity.class);
                break;
            case 1:
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "admin");
                extras.putBoolean("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK",
                        Preferences.isApprove(this));
                dashboardActivity = new Intent(this, DashboardActivityUna.class);
                break;
            case 2:
                if (Preferences.isTeacherWard(this)) {
                    dashboardActivity = new Intent(this, TeacherWardActivity.class);
                } else {
                    dashboardActivity = new Intent(this, KidsActivity.class);
                }
                break;
            case 3:
                // With student info present, this case starts TeacherWardActivity itself and
                // leaves dashboardActivity null, so no extras are attached and this activity is
                // not finished.
                if (!TextUtils.isEmpty(Preferences.getStudentInfo(this)) && !Preferences.getStudentInfo(this).equalsIgnoreCase("[]")) {
                    Intent intent = new Intent(this, TeacherWardActivity.class);
                    startActivity(intent);
                } else {
                    extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "teacher");
                    extras.putBoolean("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK",
                            Preferences.isApprove(this));
                    dashboardActivity = new Intent(this, DashboardActivityUna.class);
                }
                break;
            case 4:
                dashboardActivity = new Intent(this, DriverDashboardActivity.class);
                break;
            case 5:
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "student");
                dashboardActivity = new Intent(this, DashboardActivity.class);
                break;
            case 6:
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "transportIncharge");
                dashboardActivity = new Intent(this, DashboardActivity.class);
                break;
            case 7:
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "events");
                dashboardActivity = new Intent(this, DashboardActivity.class);
                break;
            case 8:
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Accounts");
                dashboardActivity = new Intent(this, DashboardActivity.class);
                break;
            case 9:
                // Only on first login does type 9 rewrite the stored user type to 1 and the user
                // id to 1; the dashboard type stays 9, so later calls still land in this case.
                if (isFirstLogin) {
                    Preferences.setUserTypeId(this, 1);
                    Preferences.setUserId(this, "1");
                }
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Academic");
                dashboardActivity = new Intent(this, DashboardActivityUna.class);
                break;
            case 10:
                extras.putString("radicalseedsteachers.intent.extra.USER_TYPE", "Administrative");
                dashboardActivity = new Intent(this, DashboardActivityUna.class);
                break;
            default:
                Toast.makeText(this,
                        "You are not authenticate to login in app",
                        Toast.LENGTH_SHORT).show();
                break;
        }

        // finish() removes this screen so that Back does not return to code entry.
        if (dashboardActivity != null) {
            dashboardActivity.putExtras(extras);
            startActivity(dashboardActivity);
            finish();
        }
    }

    private void verifyOtp() {
        String msg = "";
        // Empty input shows Invalid OTP; non-empty input is compared case-insensitively with the
        // expected code.
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            // verify otp
            if (edtOtp1.getText().toString().equalsIgnoreCase(otp)) {
                handleLoginResponse(userData);
            } else {
                msg = "Please input valid OTP.";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            msg = "Invalid OTP";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.verify_otp_btn,R.id.txtLogin})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.verify_otp_btn:
                verifyOtp();
                break;
            case R.id.txtLogin:
                // Returns to LoginActivity and closes this screen.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verify_otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // As side effects, the condition parses the intent JSON into userData and assigns its Flag
        // string to otp; the trimming below runs only when Flag is non-empty.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.JSON")
                && !TextUtils.isEmpty(otp = (userData = AppUtils.parseJsonObject(getIntent()
                        .getExtras().getString("radicalseedsteachers.intent.extra.JSON")))
                .get("Flag").getAsString())) {
            // Keeps the characters from index 4 up to two before the end; for example, a
            // 10-character Flag yields indices 4 to 7, four characters.
            otp = otp.substring(4, otp.length() - 2);
        }
    }
}
