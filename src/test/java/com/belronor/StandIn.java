package com.belronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belronor.api.ApiClient;
import com.belronor.api.ApiClient2;
import com.belronor.db.SchoolDataStore;
import com.belronor.utils.DeviceInfo;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.SchoolServer;

/**
 * Test helper: the school server stand-in, started in-process, and a user of its data logged in
 * the way LoginActivity leaves the Preferences (users: MRIS_admin/admin123, MRIS_vikram and
 * MRIS_meera/teach123, MRIS_ramesh/drive123 (driver); parents 9000000101 and 9000000102/parent123;
 * one staff user of each further type: MRIS_transport/trans123 (6), MRIS_events/event123 (7),
 * MRIS_accounts/acct123 (8), MRIS_academic/acad123 (9), MRIS_officeadmin/admn123 (10),
 * MRIS_library/libr123 (13), MRIS_doctor/doct123 (17)).
 */
public final class StandIn {

    public final SchoolServer server;

    private StandIn(SchoolServer server) {
        this.server = server;
    }

    public static StandIn start() throws IOException {
        enableClicks();
        SchoolServer server = SchoolServer.start(0, null);
        System.setProperty(ApiClient2.BASE_URL_PROPERTY, server.getBaseUrl());
        return new StandIn(server);
    }

    public void stop() {
        System.clearProperty(ApiClient2.BASE_URL_PROPERTY);
        server.stop();
    }

    /** The central login: token, user type and the school info saved (LoginActivity.login). */
    private JsonObject centralLogin(Context context, String userName, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("Username", userName);
        body.addProperty("Password", password);
        body.addProperty("SchoolGroup", "MRIS");
        JsonObject answer = ApiClient2.getInstance().getApiService().login(body).execute().body();
        assertEquals("Success", answer.get("Status").getAsString());
        Preferences.setLoginCredentials(context, userName + ":" + password);
        Preferences.setToken(context, answer.get("Token").getAsString());
        JsonObject info = answer.getAsJsonObject("Info");
        Preferences.setUserTypeId(context, info.get("UserTypeId").getAsInt());
        Preferences.setLoginUserTypeId(context, info.get("UserTypeId").getAsInt());
        Preferences.setSchoolInfo(context, info.getAsJsonArray("SchoolInfo").toString());
        new SchoolDataStore().saveSchoolInfo(info.getAsJsonArray("SchoolInfo"), context);
        return info;
    }

    /** Staff: the central login, then the device login (LoginActivity.loginWithDeviceInfo). */
    public void loginStaff(Context context, String userName, String password) throws IOException {
        centralLogin(context, userName, password);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbCon(context));
        body.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        body.addProperty("DeviceType", "Android");
        body.addProperty("Password", password);
        body.addProperty("Username", userName);
        body.addProperty("Token", Preferences.getToken(context));
        JsonObject answer = ApiClient.getInstance(context).getApiService().validateWithToken1(body).execute().body();
        assertEquals("Success", answer.get("Status").getAsString());
        Preferences.setToken(context, answer.get("UserToken").getAsString());
        JsonObject userInfo = answer.getAsJsonObject("userinfo");
        Preferences.setUserInfo(context, userInfo.toString());
        Preferences.setProfileId(context, String.valueOf(userInfo.get("Id").getAsInt()));
        Preferences.setUserId(context, String.valueOf(userInfo.get("UserId").getAsInt()));
        Preferences.setAccountUserId(context, String.valueOf(userInfo.get("UserId").getAsInt()));
        Preferences.setUserTypeId(context, userInfo.get("UserTypeId").getAsInt());
        Preferences.setLoginUserTypeId(context, userInfo.get("UserTypeId").getAsInt());
        Preferences.setCoordinator(context, userInfo.get("IsCord").getAsBoolean());
        Preferences.setLoggedIn(context, true);
        Preferences.setCanApprove(context, userInfo.get("CanApprove").getAsBoolean());
        Preferences.setUserName(context, userInfo.get("Name").getAsString());
        if (userInfo.has("VehicleId")) {
            Preferences.setVehicleId(context, userInfo.get("VehicleId").getAsString());
        }
    }

    /** Types the user name and password on the launcher (LoginActivity) and taps Login: the screen it starts. */
    public Intent launch(String userName, String password) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        // the school's current session holds today, or the login stops at "session expired"
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        server.find("Schools", "Code", "MRIS").addProperty("CurrentSession", "01/01/" + year + "-31/12/" + year);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** A parent: the central login, then one child picked (its id and class, as the app speaks for it). */
    public void loginParent(Context context, String userName, String password, int studentId) throws IOException {
        JsonObject info = centralLogin(context, userName, password);
        Preferences.setUserId(context, String.valueOf(info.get("UserId").getAsInt()));
        Preferences.setAccountUserId(context, String.valueOf(info.get("UserId").getAsInt()));
        Preferences.setParentSchoolInfo(context, info.getAsJsonArray("SchoolInfo").toString());
        Preferences.setLoggedIn(context, true);
        JsonObject student = server.find("Students", "StudentId", String.valueOf(studentId));
        Preferences.setStudentId(context, String.valueOf(studentId));
        Preferences.setId(context, String.valueOf(studentId));
        Preferences.setClassId(context, student.get("ClassId").getAsString());
    }

    /**
     * The user leaves a screen before its answer comes: the school path is held while open runs and
     * the screen is closed, then answers an error, which reaches the screen's callback late and
     * must show nothing.
     */
    public void answerAfterLeaving(String path, ActivityController<?> screen, Runnable open) {
        answerAfterLeaving(path, SchoolServer.failure("A late answer."), screen, open);
    }

    /** As above, with the given answer. */
    public void answerAfterLeaving(String path, JsonObject answer, ActivityController<?> screen, Runnable open) {
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        server.school(path, request -> {
            try {
                left.await(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answered.set(true);
            return answer;
        });
        open.run();
        screen.pause().stop().destroy();
        org.robolectric.shadows.ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        main.idle();
        left.countDown();
        long end = System.currentTimeMillis() + 30_000;
        while (!answered.get() || main.isIdle()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the late answer did not reach the main thread");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        main.idle();
        assertNull(ShadowToast.getLatestToast());
    }

    /** ButterKnife's click debouncing is static: a click late in an earlier test may have left it off. */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (Retrofit answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the stand-in's answer");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
