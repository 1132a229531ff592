/*
 * Robolectric tests that open each media, calendar and appointment screen with the intent its
 * starter uses, then check what the screen lists, validates and saves against StandIn's server.
 * setUp starts StandIn before each test and tearDown stops it. Each test logs in through admin,
 * parent or loginStaff, and one test switches accounts midway. Lists are polled with
 * StandIn.waitFor through rows, which copes with a missing adapter, and dialogs are reached after
 * idle has run the main looper. Saves are checked by reading standIn.server records. Two tests
 * hand a server call to answerAfterLeaving, and one recreates an activity while a dialog is open.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belronor.Fragment.StandardVideoFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.AppointmentApproveRejectDialog;
import com.belronor.model.Event;
import com.belronor.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.server.SchoolServer;

/**
 * The jobs of the gallery, videos, links, downloads, calendar, events, online schedule,
 * appointments, birthdays and day-summary screens, each opened as its starter opens it, against
 * the school server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCalendarScreensTest {

    /**
     * Prefix put before most extra keys; some extras, such as extra_activity_from and
     * con_is_video_id, are put without it.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Logs in as the admin staff account; calling it after another login switches the user for the
     * screens opened afterwards.
     */
    private void admin() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
    }

    /**
     * Logs in as a parent and also passes 301, the same number StudentEventsActivity is later
     * given as its student id.
     */
    private void parent() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
    }

    /**
     * Returns 0 while no adapter is set, so waitFor conditions can be polled before the first load
     * without a NullPointerException.
     */
    private static int rows(RecyclerView recyclerView) {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /**
     * Runs the tasks queued on the main looper, such as a dialog a click has posted, so the test
     * sees their result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the positive button of the latest android.app.AlertDialog, then idles so the work its
     * listener posts also runs.
     */
    private void clickPositive() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void achievementsListAndTheDetailDeletesOneImage() throws Exception {
        admin();
        // Opened with Achievements as extra_activity_from, the gallery lists the 2 achievements.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(context, GalleryActivity.class).putExtra("extra_activity_from", "Achievements")).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerList);
        StandIn.waitFor(() -> rows(list) == 2);

        // The gallery opens an achievement with its images (GalleryActivity.openItem).
        JsonElement first = standIn.server.list("Achievements").get(0);
        // Parses the server's first achievement into an Event to supply the images, text, title
        // and id of the detail intent.
        Event achievement = new Gson().fromJson(first, Event.class);
        Intent detail = new Intent(context, AchievmentNextScreenActivity.class)
                .putParcelableArrayListExtra(AppUtils.extraImageUrl, achievement.getAchievementImages())
                .putExtra(X + "DESCRIPTION", achievement.getDetails())
                .putExtra("extra_activity_from", "Achievements")
                .putExtra(X + "name", achievement.getTitle())
                .putExtra(X + "ID", achievement.getAchievementId());
        AchievmentNextScreenActivity screen = Robolectric.buildActivity(AchievmentNextScreenActivity.class, detail).setup().get();
        LinearLayout images = screen.findViewById(R.id.llImage);
        // The layout holds one child per image, 2 for this achievement.
        assertEquals(2, images.getChildCount());
        assertEquals("First prize at the district science fair.", ((TextView) screen.findViewById(R.id.txtDescription)).getText().toString());

        // Deleting the first image asks for confirmation; after OK the screen finishes, and the
        // server record keeps 1 of its 2 images.
        images.getChildAt(0).findViewById(R.id.btnCross).performClick();
        clickPositive();
        StandIn.waitFor(screen::isFinishing);
        assertEquals(1, standIn.server.list("Achievements").get(0).getAsJsonObject().getAsJsonArray("AchievementImages").size());
    }

    @Test
    public void theGalleryListsTheEvents() throws Exception {
        parent();
        // The same activity opened with Gallery as extra_activity_from lists the events instead.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(context, GalleryActivity.class).putExtra("extra_activity_from", "Gallery")).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerList);
        StandIn.waitFor(() -> rows(list) == 2);
    }

    /** A subject's videos of class I (StandardVideoFragment). */
    private Intent videosIntent() {
        // SUBID and CLASS_ID are put as the Strings "2" and "1" here, unlike the int ids of other
        // intents; reading them as ints would give the default.
        return new Intent(context, FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StandardVideoFragment.TAG)
                .putExtra(X + "SUBID", "2").putExtra(X + "CLASS_ID", "1").putExtra(X + "IS_SCHOOL_VIDEO", false);
    }

    @Test
    public void aSubjectsVideosListAndSearch() throws Exception {
        parent();
        FragmentActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, videosIntent()).setup().get();
        RecyclerView list = holder.findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> rows(list) == 2);
        ((EditText) holder.findViewById(R.id.edtSearch)).setText("decimals");
        // The count is checked right after setText with no wait, so the list has to filter during
        // the text change itself.
        assertEquals(1, rows(list));
    }

    @Test
    public void theVideoSubjectsListTheClassSubjectsAfterTheSchoolVideos() throws Exception {
        parent();
        VideoSubjectActivity screen = Robolectric.buildActivity(VideoSubjectActivity.class,
                new Intent(context, VideoSubjectActivity.class).putExtra("extra_activity_from", "Videos")).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // The list holds 4 entries: School Videos first, then 3 subjects.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("School Videos", list.getAdapter().getItem(0));
    }

    @Test
    public void playingAVideoMarksItSeenAndTheSeenListShowsIt() throws Exception {
        parent();
        // Opening the player for video 1 is enough to record one VideoSeen entry; the activity
        // itself is not kept.
        Robolectric.buildActivity(VideoActivity.class, new Intent(context, VideoActivity.class)
                .putExtra("con_is_video_id", "aaaaaaaaaa1").putExtra(X + "ID", 1).putExtra(X + "IS_SCHOOL_VIDEO", false)).setup();
        StandIn.waitFor(() -> standIn.server.list("VideoSeen").size() == 1);

        // Switches to the admin account before the seen list is opened.
        admin();
        NoticeSeenActivity seen = Robolectric.buildActivity(NoticeSeenActivity.class, new Intent(context, NoticeSeenActivity.class)
                .putExtra(X + "ID", 1).putExtra(X + "CLASS_ID", 1).putExtra(X + "CALL_FROM", "Video")).setup().get();
        ListView list = seen.findViewById(android.R.id.list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        // With CALL_FROM Video, ID 1 and class 1, the list shows who saw that video: one line,
        // beginning with the student's name.
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("Riya Das"));
    }

    @Test
    public void addingAVideoNeedsATitleAndThenListsIt() throws Exception {
        admin();
        AddVideoActivity screen = Robolectric.buildActivity(AddVideoActivity.class, new Intent(context, AddVideoActivity.class)
                .putExtra(X + "CLASS_ID", "1").putExtra(X + "SUBID", "1")).setup().get();
        ((EditText) screen.findViewById(R.id.edtLink)).setText("https://youtu.be/bbbbbbbbbb1");
        // The link alone is refused with the title message, and the screen stays open.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edtTitle)).setText("Rhymes");
        screen.findViewById(R.id.btnSubmit).performClick();
        // With a title the video is saved, and its VideoId on the server is the last path part of
        // the link.
        StandIn.waitFor(screen::isFinishing);
        assertNotNull(standIn.server.find("Videos", "VideoId", "bbbbbbbbbb1"));
    }

    @Test
    public void studyLinksListAndAdd() throws Exception {
        admin();
        StudyLinksActivity screen = Robolectric.buildActivity(StudyLinksActivity.class, new Intent(context, StudyLinksActivity.class)
                .putExtra("extra_activity_from", "Links").putExtra(X + "CLASS_ID", "1").putExtra(X + "SUBID", "2")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        StandIn.waitFor(() -> rows(list) == 2);
        // addLink is called on the screen directly, and the list reloads from 2 to 3 rows.
        screen.addLink("Number line", "https://example.org/line");
        StandIn.waitFor(() -> rows(list) == 3);
    }

    @Test
    public void aStudyLinkSavedWithoutASchemeShowsAMessageInsteadOfCrashing() throws Exception {
        admin();
        // Link record 1 is edited before the screen opens, so the list loads the address without a
        // scheme.
        standIn.server.find("StudyLinks", "Id", "1").addProperty("Link", "www.example.org/fractions");
        // As on a device: a link no app can open makes startActivity throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StudyLinksActivity screen = Robolectric.buildActivity(StudyLinksActivity.class, new Intent(context, StudyLinksActivity.class)
                .putExtra("extra_activity_from", "Links").putExtra(X + "CLASS_ID", "1").putExtra(X + "SUBID", "2")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        StandIn.waitFor(() -> rows(list) == 2);

        // Taps the row with that link's title; the screen is expected to catch the failed start
        // and show a toast instead.
        Rows.withText(list, "Times tables practice").performClick();
        idle();
        assertEquals("Unable to open this link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsList() throws Exception {
        parent();
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class,
                new Intent(context, DownloadsActivity.class).putExtra("extra_activity_from", "Downloads")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        StandIn.waitFor(() -> rows(list) == 2);
    }

    @Test
    public void theCalendarListsTheHolidaysNewestFirst() throws Exception {
        parent();
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(context, CalendarActivity.class).putExtra("extra_activity_from", "Calendar")).setup().get();
        // The list view is looked up on each poll because it may be null before the screen sets up
        // its layout.
        StandIn.waitFor(() -> screen.findViewById(R.id.recyclerPreviousWork) != null
                && rows(screen.findViewById(R.id.recyclerPreviousWork)) == 2);
        RecyclerView list = screen.findViewById(R.id.recyclerPreviousWork);
        // Measuring and laying out at 1000 by 2000 creates the row views so row 0 can be read;
        // newest first puts Summer Vacation on top.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.txt_titile);
        assertEquals("Summer Vacation", firstTitle.getText().toString());
    }

    @Test
    public void aStudentsEvents() throws Exception {
        admin();
        StudentEventsActivity screen = Robolectric.buildActivity(StudentEventsActivity.class,
                new Intent(context, StudentEventsActivity.class).putExtra(X + "STUDENT_ID", 301)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        StandIn.waitFor(() -> rows(list) == 2);
    }

    @Test
    public void onlineScheduleOfTheChildsClassAndAddingOne() throws Exception {
        parent();
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class,
                new Intent(context, OnlineScheduleActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        // The parent sees the 1 schedule of the child's class.
        StandIn.waitFor(() -> rows(list) == 1);

        // Logging in as the teacher switches the account for the screens opened next.
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        // The teacher's list offers no Add: a timetable period starts it with its class and subject.
        OnlineScheduleActivity own = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty toolbar menu shows that the teacher's own list offers no Add entry.
        assertEquals(0, ((androidx.appcompat.widget.Toolbar) own.findViewById(R.id.toolbar)).getMenu().size());
        // Opened as from a timetable period, with CALL_FROM TimeTable and class 1, subject 1 and
        // teacher 2 put as ints.
        AddOnlineScheduleActivity add = Robolectric.buildActivity(AddOnlineScheduleActivity.class,
                new Intent(context, AddOnlineScheduleActivity.class).putExtra(X + "CALL_FROM", "TimeTable")
                        .putExtra(X + "CLASS_ID", 1).putExtra(X + "SUBID", 1).putExtra(X + "TEACHER_ID", 2)).setup().get();
        ((EditText) add.findViewById(R.id.edtTitle)).setText("Reading hour");
        ((EditText) add.findViewById(R.id.edtDateFrom)).setText("03/20/2025 10:00:00");
        ((EditText) add.findViewById(R.id.edtDateTill)).setText("tomorrow");
        // "tomorrow" does not parse as a date, so the submit is refused with a message that begins
        // with Please enter dates.
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter dates"));
        ((EditText) add.findViewById(R.id.edtDateTill)).setText("03/20/2025 11:00:00");
        // With both dates in MM/dd/yyyy HH:mm:ss form, the save goes through and the screen
        // finishes.
        add.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(add::isFinishing);
        // Teacher 2 has 2 schedules after this single save.
        assertEquals(2, countFor("OnlineSchedules", "TeacherId", 2));
    }

    /**
     * Counts the records in the named server list whose key field, read as an int, equals value.
     */
    private int countFor(String list, String key, int value) {
        int n = 0;
        for (JsonElement e : standIn.server.list(list))
            if (e.getAsJsonObject().get(key).getAsInt() == value)
                n++;
        return n;
    }

    /** Taps the first appointment and picks "Approve" from its options. */
    private static void pickApprove(ListView list) {
        // The first idle shows the options dialog before its first item is clicked, and the second
        // lets the approve dialog appear.
        shadowOf(list).performItemClick(0);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    @Test
    public void appointmentsApproveNeedsRemarksAndChangesTheStatus() throws Exception {
        admin();
        AppointmentListActivity screen = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent(context, AppointmentListActivity.class)).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // The admin sees all 3 appointments.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);

        pickApprove(list);
        // The approve dialog is a fragment found by its tag approve_reject, so its views are
        // reached through getView.
        AppointmentApproveRejectDialog dialog = (AppointmentApproveRejectDialog)
                screen.getSupportFragmentManager().findFragmentByTag("approve_reject");
        // Approving with empty remarks only shows a toast.
        dialog.getView().findViewById(R.id.txtApproveReject).performClick();
        idle();
        assertEquals("Please enter remarks.", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.getView().findViewById(R.id.txtRemarks)).setText("Come at the front office");
        dialog.getView().findViewById(R.id.txtApproveReject).performClick();
        // appt is read once and then polled, so the wait ends only when the server changes this
        // same record's Status to 1.
        JsonObject appt = standIn.server.find("Appointments", "ApptId", "1");
        StandIn.waitFor(() -> appt.get("Status").getAsInt() == 1);
        assertEquals("Come at the front office", appt.get("Remarks").getAsString());
    }

    @Test
    public void appointmentsFilteredByStatus() throws Exception {
        parent();
        AppointmentListActivity screen = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent(context, AppointmentListActivity.class)).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // The parent sees 2 appointments.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // Menu item 1 opens the filter dialog; executePendingTransactions commits the fragment so
        // findFragmentByTag can find it.
        shadowOf(screen).clickMenuItem(1);
        idle();
        screen.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.DialogFragment filter = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("filter");
        // Choosing approved narrows the list to 1 appointment.
        filter.getView().findViewById(R.id.txt_approved).performClick();
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void birthdaysOfToday() throws Exception {
        admin();
        // Today's month and day with the year 2017, formatted in US locale so the digits are
        // ASCII; only month and day match today.
        String today = new SimpleDateFormat("MM/dd", Locale.US).format(new Date()) + "/2017";
        // Edited before the screen opens, so the first birthday record loads as born today and
        // recyclerClasses gets at least one row.
        standIn.server.list("StudentBirthdays").get(0).getAsJsonObject().addProperty("DOB", today);
        BirthdayListActivity screen = Robolectric.buildActivity(BirthdayListActivity.class,
                new Intent(context, BirthdayListActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerClasses);
        StandIn.waitFor(() -> rows(list) >= 1);
        assertEquals(7, rows(screen.findViewById(R.id.recyclerTime)));
    }

    @Test
    public void todaysSummaryShowsTheLines() throws Exception {
        admin();
        TodaySummaryActivity screen = Robolectric.buildActivity(TodaySummaryActivity.class,
                new Intent(context, TodaySummaryActivity.class)).setup().get();
        LinearLayout lines = screen.findViewById(R.id.main_layout);
        // The summary layout gets 3 lines, and the second gives the count of pending appointments.
        StandIn.waitFor(() -> lines.getChildCount() == 3);
        assertEquals("2 appointment(s) pending", ((TextView) lines.getChildAt(1).findViewById(R.id.txtSummary)).getText().toString());
    }

    @Test
    public void videosAnsweredAfterTheUserLeftAreDropped() throws Exception {
        parent();
        // The controller is only built here; setup is the action, so the GetStandardVideos request
        // is made inside answerAfterLeaving.
        ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class, videosIntent());
        standIn.answerAfterLeaving("GetStandardVideos", screen, screen::setup);
    }

    @Test
    public void anAppointmentApprovedAfterTheAdminLeftTheScreenIsDropped() throws Exception {
        admin();
        ActivityController<AppointmentListActivity> screen = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent(context, AppointmentListActivity.class)).setup();
        ListView list = screen.get().findViewById(android.R.id.list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        // A success reply is given for AcceptAppt; the action approves the first appointment with
        // remarks, so that request is sent inside answerAfterLeaving.
        standIn.answerAfterLeaving("AcceptAppt", SchoolServer.success("Approved."), screen, () -> {
            pickApprove(list);
            AppointmentApproveRejectDialog dialog = (AppointmentApproveRejectDialog)
                    screen.get().getSupportFragmentManager().findFragmentByTag("approve_reject");
            ((EditText) dialog.getView().findViewById(R.id.txtRemarks)).setText("Come at the front office");
            dialog.getView().findViewById(R.id.txtApproveReject).performClick();
        });
    }

    @Test
    public void theApproveDialogOpenWhenTheAppointmentsRotateClosesAndOpensAgain() throws Exception {
        admin();
        ActivityController<AppointmentListActivity> controller = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent(context, AppointmentListActivity.class)).setup();
        ListView before = controller.get().findViewById(android.R.id.list);
        StandIn.waitFor(() -> before.getAdapter().getCount() == 3);
        pickApprove(before);

        // recreate rebuilds the activity as on rotation; the approve dialog from before must not
        // come back, while a new pick opens it over the new list.
        controller.recreate();
        idle();
        AppointmentListActivity screen = controller.get();
        assertFalse(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppointmentApproveRejectDialog));
        ListView list = screen.findViewById(android.R.id.list);
        // The new instance loads its list again, so its 3 rows are awaited before the pick.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        pickApprove(list);
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppointmentApproveRejectDialog));
    }
}
