/*
 * Drives the launcher, LoginActivity, under Robolectric against the in-process school server that
 * StandIn starts, and checks which screen each kind of login starts and with which extras. It also
 * covers the login's refusals, the restart of a user who is already logged in, a tray notification
 * routed through the launcher, and how a refreshed FCM token is stored. Each test gets a fresh
 * server in setUp, with the MRIS session widened to the current calendar year, and tearDown stops
 * it. The helpers chain together: login fills the form and taps, next waits for the intent that
 * tap started, and open builds that intent's activity so a test can continue screen by screen.
 */
package com.belronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.fcm.MyFirebaseMessagingService;
import com.belronor.ui.AdmissionQueryActivity;
import com.belronor.ui.DashboardActivityUna;
import com.belronor.ui.ForgotPasswordActivity;
import com.belronor.ui.KidsActivity;
import com.belronor.ui.NotificationActivity;
import com.belronor.ui.SchoolActivity;
import com.belronor.ui.TeacherWardActivity;
import com.belronor.ui.VerifyOtpActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.SchoolServer;

/**
 * The start: the launcher's login per user type against the stand-in (parent, several schools,
 * teacher with wards, staff with OTP, staff), its refusals, the logged-in start and a tray
 * notification routed through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Prefix of the intent extra keys; the tests join it with names such as USER_TYPE, STUDENT_ID
     * and CALL_FROM to read the extras the app put on a dashboard intent.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    /**
     * Replaced in every setUp; start points ApiClient2 at the new server through a system
     * property, and stop clears that property.
     */
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants the app's whole permission list before any screen is built, in the same way
        // StandIn.launch does.
        shadowOf(app).grantPermissions(PermissionUtils.PERMISSIONS);
        // The server is started on port 0, so each test gets a free port and a base URL of its
        // own.
        standIn = StandIn.start();
        // the school's current session holds today, or the login stops at "session expired"
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // The string is stored on the server's MRIS school record, which the login answer carries
        // back to the app.
        standIn.server.find("Schools", "Code", "MRIS").addProperty("CurrentSession",
                "01/01/" + year + "-31/12/" + year);
    }

    @After
    public void tearDown() {
        // Stopping here means the next test cannot reach this server or see records that this test
        // changed.
        standIn.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the tap posted to the main looper, so a toast or a started activity from a
        // synchronous path can be read straight after the click. Answers from the server still
        // arrive on OkHttp threads and need StandIn.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, logged out: types the user name and password, ticks the box, taps Login. */
    private LoginActivity login(String userName, String password, boolean agree) {
        // setup() takes a new LoginActivity through create, start and resume, so every call works
        // on a screen of its own.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        // Returns without waiting for the server, so callers decide whether to read a local toast
        // at once or to wait for an answer.
        click(login.findViewById(R.id.btnLogin));
        return login;
    }

    private static Intent next(android.app.Activity activity) {
        // Peeking leaves the start queued, so the getNextStartedActivity call that follows
        // consumes exactly this intent and a later call sees only a later start.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Building the target from the captured intent hands it the extras exactly as the app set
        // them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theManifestsApplicationAndLauncherStartTheLoginScreen() {
        assertTrue(app instanceof MyApplication);
        // MyApplication.instance must point to the same application object that Robolectric
        // created from the manifest.
        assertEquals(app, MyApplication.instance);
        // Resolves the manifest's launcher entry, which must name LoginActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, launcher);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void emptyFieldsTheUncheckedPrivacyBoxAndAWrongPasswordAreRefused() {
        // Empty fields are refused locally, so the toast can be read straight after the tap.
        login("", "", true);
        assertEquals("Please enter all required information.", ShadowToast.getTextOfLatestToast());
        // Valid credentials with the box unticked make sure the privacy box is the only reason for
        // this refusal.
        login("MRIS_vikram", "teach123", false);
        assertEquals("Please accept term and conditions to continue.", ShadowToast.getTextOfLatestToast());
        LoginActivity login = login("MRIS_vikram", "wrong", true);
        // A wrong password needs the server's answer, so the test polls until that toast text
        // appears.
        StandIn.waitFor(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must start no screen and must leave the user logged out.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(!Preferences.isLoggedIn(app));
    }

    @Test
    public void aParentPicksAChildAndReachesTheParentDashboard() {
        // A parent logs in with a phone number as the user name and is sent to KidsActivity.
        Intent kids = next(login("9000000101", "parent123", true));
        assertEquals(KidsActivity.class.getName(), kids.getComponent().getClassName());
        KidsActivity activity = open(KidsActivity.class, kids);
        android.widget.ListView list = activity.findViewById(android.R.id.list);
        // The children are fetched asynchronously, so the test waits until both rows are in the
        // adapter; each row shows the name and then the class in brackets.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Riya Das (I-A)", list.getAdapter().getItem(0));
        // Tapping the first child starts the dashboard synchronously, so no wait is needed; the
        // child's id 301 goes both into the STUDENT_ID extra and into Preferences.
        list.performItemClick(null, 0, 0);
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("parent", dashboard.getStringExtra(X + "USER_TYPE"));
        assertEquals(301, dashboard.getIntExtra(X + "STUDENT_ID", 0));
        assertEquals("301", Preferences.getStudentId(app));
    }

    @Test
    public void aUserOfSeveralSchoolsPicksTheSchoolWhoseDashboardOpens() {
        // A user of two schools is sent to SchoolActivity before any dashboard opens.
        Intent schools = next(login("MRIS_director", "direct123", true));
        assertEquals(SchoolActivity.class.getName(), schools.getComponent().getClassName());
        SchoolActivity activity = open(SchoolActivity.class, schools);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out; a 1000 by 3000
        // frame leaves room for both rows, so position 1 is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Silver Grove Girls School", ((TextView) second.findViewById(R.id.txtName)).getText().toString());
        // Picking the second school must store that school's code and its database connection for
        // later calls, and opens the dashboard as Director.
        click(second);
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("Director", dashboard.getStringExtra(X + "USER_TYPE"));
        assertEquals("SGGS", Preferences.getSchoolCode(app));
        assertEquals("sggs_db", Preferences.getDbCon(app));
    }

    @Test
    public void aTeacherWithWardsChoosesBetweenTheirOwnAndAWardsDashboard() {
        // A teacher with wards is sent to TeacherWardActivity: three rows, the teacher first.
        Intent wards = next(login("MRIS_rahul", "teach123", true));
        assertEquals(TeacherWardActivity.class.getName(), wards.getComponent().getClassName());
        TeacherWardActivity activity = open(TeacherWardActivity.class, wards);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("Rahul Das", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_student_name)).getText().toString());
        // Row 2 is a ward, so the dashboard opens as a parent for student 302 and CALL_FROM marks
        // that it came from the ward list.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals("parent", dashboard.getStringExtra(X + "USER_TYPE"));
        assertEquals(302, dashboard.getIntExtra(X + "STUDENT_ID", 0));
        assertEquals("TeacherWard", dashboard.getStringExtra(X + "CALL_FROM"));
    }

    @Test
    public void staffAskedForAnOtpConfirmItAndReachTheirDashboard() {
        // This staff login is sent to VerifyOtpActivity instead of a dashboard.
        Intent otp = next(login("MRIS_office", "office123", true));
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        VerifyOtpActivity activity = open(VerifyOtpActivity.class, otp);
        EditText code = activity.findViewById(R.id.et_otp);
        code.setText("1111");
        // A wrong code is refused without the server being asked, and the user stays logged out.
        click(activity.findViewById(R.id.verify_otp_btn));
        assertEquals("Please input valid OTP.", ShadowToast.getTextOfLatestToast());
        assertTrue(!Preferences.isLoggedIn(app));
        // The first tap left ButterKnife's static click debouncing off; without turning it on
        // again, the second tap would be ignored.
        StandIn.enableClicks();
        code.setText("4821");
        click(activity.findViewById(R.id.verify_otp_btn));
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("admin", dashboard.getStringExtra(X + "USER_TYPE"));
        assertTrue(Preferences.isLoggedIn(app));
    }

    @Test
    public void staffLogInAgainWithTheDeviceAndReachTheirDashboardWhichOpensAtTheNextStart() {
        // A plain teacher goes through the central login and then the device login straight to the
        // dashboard; the device login's UserId, 1002, is saved.
        Intent dashboard = next(login("MRIS_vikram", "teach123", true));
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("teacher", dashboard.getStringExtra(X + "USER_TYPE"));
        assertEquals("1002", Preferences.getUserId(app));

        // With the saved login, a new LoginActivity forwards to the teacher's dashboard during
        // setup and finishes itself.
        LoginActivity again = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertEquals("teacher", shadowOf(again).getNextStartedActivity().getStringExtra(X + "USER_TYPE"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void forgotPasswordAndTheAdmissionQueryOpenFromTheLoginScreen() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Each button starts its own screen; enableClicks is called in between so that debouncing
        // from the first tap does not swallow the second.
        click(login.findViewById(R.id.btnForgotPassword));
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        StandIn.enableClicks();
        // The view with the id txtForgotPassword opens AdmissionQueryActivity, not the password
        // screen.
        click(login.findViewById(R.id.txtForgotPassword));
        assertEquals(AdmissionQueryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTrayNotificationOpensTheLauncherWhichRoutesItToTheNotificationsAlone() throws Exception {
        // loginStaff fills Preferences the way the UI login does, without driving any screens.
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The data keys heading, id and type are what the service turns into a tray notification.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("heading", "Staff meeting at 3 pm")
                .addData("id", "1").addData("type", "Notice").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The tap intent saved in the notification's PendingIntent must target the launcher, not
        // the notifications screen itself.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());

        // The launcher, given the tap intent, must start NotificationActivity with the heading and
        // id copied to AppUtils' keys, and nothing after it, not even the dashboard.
        LoginActivity login = open(LoginActivity.class, tap);
        Intent routed = shadowOf(login).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("Staff meeting at 3 pm", routed.getStringExtra(AppUtils.KEY_MESSAGE));
        assertEquals("1", routed.getStringExtra(AppUtils.KEY_ID));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRefreshedTokenIsStoredOnlyOnceTheServerTookIt() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        Preferences.setFcmToken(app, "old-token");
        List<String> oldTokens = new CopyOnWriteArrayList<>();
        // Records the OldFCMToken sent with each request; the first request is answered with a
        // failure and every later one with success.
        standIn.server.school("UpdateFCMToken", r -> {
            oldTokens.add(r.body.get("OldFCMToken").getAsString());
            return oldTokens.size() == 1 ? SchoolServer.failure("Try again later.") : SchoolServer.success("Token updated.");
        });
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // After the refused update the stored token must still be old-token.
        service.onNewToken("refused-token");
        StandIn.waitFor(() -> oldTokens.size() == 1);
        assertEquals("old-token", Preferences.getFcmToken(app));
        service.onNewToken("new-token");
        // The second request again sends old-token as its old token, which shows the refused token
        // was never stored; only this accepted update stores new-token.
        StandIn.waitFor(() -> "new-token".equals(Preferences.getFcmToken(app)));
        assertEquals("old-token", oldTokens.get(1));
    }
}
