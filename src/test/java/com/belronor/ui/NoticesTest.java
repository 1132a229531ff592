/*
 * Robolectric tests that drive the notice screens against a StandIn server. Each test first signs
 * in a parent or a staff user. It then builds an activity from an Intent whose extras use the X
 * prefix and clicks its views. Results are checked through the Intents Robolectric records,
 * through toasts and dialogs, or through the records read back from standIn.server. setUp must run
 * before any login because it creates the StandIn, and tearDown stops it after each test. Several
 * tests hand answerAfterLeaving the request name, the unbuilt controller and the action that sends
 * the request.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.MyNoticeListFragment;
import com.belronor.Fragment.NewNoticeFragment;
import com.belronor.Fragment.NoticeForMeListFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.SubjectDialog;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Notices: a parent's list of a child's notices and works (ParentHomeworkNoticeActivity), the
 * notices a teacher wrote and those for the teacher (NoticeDashboardTabActivity), and writing a
 * notice (NewNoticeFragment through FragmentHolderActivity, recipients in StudentListActivity,
 * PreviewActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Prefix shared by most extra keys, joined to names such as STUDENT_ID or WORK_ID. A screen
     * reading the same extra under a different full key gets the getter's default instead of the
     * value.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    /**
     * Replaced in every setUp and stopped in every tearDown. The tests read its server field to
     * look up stored Notices.
     */
    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Robolectric's application context, used to build the Intents and passed to each login.
        context = RuntimeEnvironment.getApplication();
        // A fresh StandIn is created before each test, so no StandIn object is shared between
        // tests.
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test body throws, so the StandIn is stopped after failed
        // tests too.
        standIn.stop();
    }

    /**
     * The "extra_activity_from" value picks which list the screen loads: tests pass "Notice" and
     * expect notices, or "Homework" and expect works. setup() drives the activity through create,
     * start and resume, so its first request is already under way when this returns.
     */
    private ParentHomeworkNoticeActivity openChildList(String from, int studentId) {
        Intent intent = new Intent(context, ParentHomeworkNoticeActivity.class)
                .putExtra("extra_activity_from", from)
                .putExtra(X + "STUDENT_ID", studentId);
        return Robolectric.buildActivity(ParentHomeworkNoticeActivity.class, intent).setup().get();
    }

    /**
     * Both notice tabs hold a list with the same id recyclerPreviousWork. activity.findViewById
     * would return only the first match, so the search is scoped to one fragment type instead.
     */
    private static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments whose view has not been created yet are skipped. The helper throws only
            // when no fragment of the type has a view.
            if (type.isInstance(fragment) && fragment.getView() != null)
                return fragment.getView().findViewById(R.id.recyclerPreviousWork);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * True when Rows.withText returns a view for the text, false when it returns null.
     */
    private static boolean shows(RecyclerView list, String text) {
        return Rows.withText(list, text) != null;
    }

    @Test
    public void parentSeesTheChildsNoticesAndOpensOne() throws Exception {
        // The child id 301 given at login is the same STUDENT_ID the list is opened with.
        standIn.loginParent(context, "9000000101", "parent123", 301);
        ParentHomeworkNoticeActivity activity = openChildList("Notice", 301);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Exactly two rows are awaited, so the missing "Bus pass" row below is checked against a
        // complete list, not a partly loaded one.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(shows(list, "Class I picnic"));
        assertTrue(shows(list, "Annual day"));
        assertFalse(shows(list, "Bus pass"));

        // In Robolectric, startActivity only records the Intent. getNextStartedActivity pops that
        // record, so ViewDetailsActivity is never built here.
        Rows.withText(list, "Class I picnic").performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("NOTICE", started.getStringExtra(X + "TYPE"));
        // Default 0 means a missing WORK_ID extra fails the check instead of matching by chance.
        assertEquals(702, started.getIntExtra(X + "WORK_ID", 0));
    }

    @Test
    public void parentSeesTheChildsWorksAndPicksASubject() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        // "Homework" switches the same screen from notices to works.
        ParentHomeworkNoticeActivity activity = openChildList("Homework", 301);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(shows(list, "Reading"));

        // The subject filter (SubjectDialog): Reading is an English work, so Mathematics has none.
        activity.findViewById(R.id.fab).performClick();
        // The dialog is added through a fragment transaction. Idling the main looper commits it;
        // without this the search below finds nothing and dialog stays null.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last SubjectDialog in the fragment list. If none was added, the next line
        // throws a NullPointerException.
        SubjectDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof SubjectDialog) dialog = (SubjectDialog) fragment;
        RecyclerView subjects = dialog.getView().findViewById(R.id.recycler_view);
        // Picking Mathematics requests that subject's works. Reading belongs to English, so the
        // answer is empty.
        Rows.withText(subjects, "Mathematics").performClick();
        // the list clears at once; the empty answer then shows the no-record view
        StandIn.waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        // Zero rows shows the old Reading row was removed, not merely hidden behind the no-record
        // view.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(shows(list, "Reading"));
    }

    @Test
    public void aChildsNoticesAnsweredAfterTheUserLeftAreDropped() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        // The controller is left unbuilt: screen::setup is passed as the action, so the
        // GetRelevantNotices request starts inside answerAfterLeaving.
        ActivityController<ParentHomeworkNoticeActivity> screen = Robolectric.buildActivity(ParentHomeworkNoticeActivity.class,
                new Intent(context, ParentHomeworkNoticeActivity.class).putExtra("extra_activity_from", "Notice").putExtra(X + "STUDENT_ID", 301));
        standIn.answerAfterLeaving("GetRelevantNotices", screen, screen::setup);
    }

    @Test
    public void unknownChildShowsTheServersMessage() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        // 999 is a student id the server does not know. Its error message is expected as a toast.
        openChildList("Notice", 999);
        // The test waits for any toast first, then compares its exact text, so a different message
        // fails at the assertion instead of timing out.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown student.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherSeesNoticesForMeAndTheOnesIWrote() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        // One activity holds both tabs, NoticeForMeListFragment and MyNoticeListFragment, each
        // with its own request.
        NoticeDashboardTabActivity activity = Robolectric.buildActivity(NoticeDashboardTabActivity.class).setup().get();
        // Both counts must hold at once: two notices addressed to this teacher and one written by
        // this teacher.
        StandIn.waitFor(() -> listOf(activity, NoticeForMeListFragment.class).getAdapter().getItemCount() == 2
                && listOf(activity, MyNoticeListFragment.class).getAdapter().getItemCount() == 1);
        RecyclerView forMe = listOf(activity, NoticeForMeListFragment.class);
        assertTrue(shows(forMe, "Staff meeting"));
        assertTrue(shows(forMe, "Annual day"));
        assertTrue(shows(listOf(activity, MyNoticeListFragment.class), "Class I picnic"));
    }

    @Test
    public void noticesForMeAnsweredAfterTheUserLeftAreDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        ActivityController<NoticeDashboardTabActivity> screen = Robolectric.buildActivity(NoticeDashboardTabActivity.class);
        // GetNotices is the request name expected for the dashboard's lists.
        standIn.answerAfterLeaving("GetNotices", screen, screen::setup);
    }

    /**
     * Built and set up at once, for tests that do not need to control when setup runs.
     */
    private FragmentHolderActivity openNewNotice() {
        return newNoticeScreen().setup().get();
    }

    /**
     * EXTRA_FRAG_TAG makes FragmentHolderActivity show NewNoticeFragment. The extras also feed
     * what the server stores: CLASS_ID 1 becomes ForEntityIds "1" and TEACHER_ID "2" becomes
     * CreatedById 2 in teacherWritesANoticeForTheClass. The value types matter: Bundle getters
     * return their default when the stored type differs, for example a String read with
     * getIntExtra.
     */
    private ActivityController<FragmentHolderActivity> newNoticeScreen() {
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, NewNoticeFragment.NEW_NOTICE_TAG)
                .putExtra(X + "TEACHER_CLASS_ID", 11)
                .putExtra(X + "CLASS_ID", 1)
                .putExtra(X + "DATE", true)
                .putExtra(X + "SUBID", "1")
                .putExtra(X + "TEACHER_ID", "2");
        // Returned unbuilt so the answerAfterLeaving tests can choose when setup runs.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent);
    }

    /** Types a title and content, saves and confirms. */
    private static void send(Activity activity, String title) {
        ((EditText) activity.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.edtContent)).setText("Bring a water bottle.");
        // In this file, StandIn.enableClicks comes before each click that must take effect. The
        // two Saves expected to be refused for a missing title are clicked without it.
        StandIn.enableClicks();
        // Save only opens a confirmation AlertDialog. The positive button on the next line is what
        // sends the notice.
        activity.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper by the confirmation, so the request is issued before
        // send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherWritesANoticeForTheClass() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        FragmentHolderActivity activity = openNewNotice();
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Sports day");
        ((EditText) activity.findViewById(R.id.edtContent)).setText("Wear the house colours.");

        // Preview passes the typed text to PreviewActivity. Building that activity from the
        // recorded Intent checks that it shows the same title and content.
        activity.findViewById(R.id.btnPreview).performClick();
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertEquals("Sports day", ((TextView) previewActivity.findViewById(R.id.mTxtTitleDetail)).getText().toString());
        assertEquals("Wear the house colours.", ((TextView) previewActivity.findViewById(R.id.mTxtContent)).getText().toString());

        StandIn.enableClicks();
        activity.findViewById(R.id.btnSave).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form screen finishes once the server has accepted the notice, so isFinishing marks
        // the moment the record can be read.
        StandIn.waitFor(activity::isFinishing);
        JsonObject created = null;
        // Scans every stored notice for the title; if there are several matches, the last one is
        // kept.
        for (JsonElement e : standIn.server.list("Notices")) {
            if (e.getAsJsonObject().get("Title").getAsString().equals("Sports day"))
                created = e.getAsJsonObject();
        }
        assertNotNull(created);
        // Matches TEACHER_ID "2" from newNoticeScreen.
        assertEquals(2, created.get("CreatedById").getAsInt());
        JsonObject entity = created.getAsJsonArray("Entities").get(0).getAsJsonObject();
        // Without picked students, the notice targets the whole class given by CLASS_ID 1.
        assertEquals("Class", entity.get("ForEntity").getAsString());
        assertEquals("1", entity.get("ForEntityIds").getAsString());
    }

    @Test
    public void aNoticeWithoutTitleIsRefused() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        FragmentHolderActivity activity = openNewNotice();
        ((EditText) activity.findViewById(R.id.edtContent)).setText("No title here.");
        // Count taken before the attempt, to show that the refused save stores nothing.
        int before = standIn.server.list("Notices").size();
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        // Robolectric resets its dialog record between tests, so null means this Save opened no
        // confirmation.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, standIn.server.list("Notices").size());
    }

    @Test
    public void afterARefusedClassSendOnlyThePickedStudentsGetTheNotice() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        FragmentHolderActivity activity = openNewNotice();
        ((EditText) activity.findViewById(R.id.edtContent)).setText("Bring your library books.");
        // A first Save with content but no title is refused, so the later send starts from a
        // screen that has already rejected one attempt.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        StandIn.enableClicks();
        // Ticking the student checkbox opens StudentListActivity in "student" mode instead of
        // sending to the class.
        activity.findViewById(R.id.chkStudent).performClick();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("student", picker.getStringExtra("extra_activity_from"));

        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class, picker).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerPreviousWork);
        // The picker lists the three students of the class before one is chosen.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        Rows.withText(rows, "Kabir Mehta").performClick();
        // The menu item with id 1 ends the picker and sets RESULT_OK with the chosen ids.
        Shadows.shadowOf(list).clickMenuItem(1);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        ArrayList<String> chosen = Shadows.shadowOf(list).getResultIntent().getStringArrayListExtra(X + "STUDENT_LIST");
        assertEquals(1, chosen.size());
        // Ids come back as strings in X + "STUDENT_LIST".
        assertEquals("303", chosen.get(0));

        // receiveResult matches the recorded picker Intent and calls the notice screen's
        // onActivityResult with the picker's result.
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Library day");
        StandIn.enableClicks();
        activity.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(activity::isFinishing);
        // Comparing the exact JSON proves the notice has a single Student entity for 303 and no
        // Class entity left from the refused attempt.
        assertEquals("[{\"ForEntityIds\":\"303\",\"ForEntity\":\"Student\"}]",
                standIn.server.find("Notices", "Title", "Library day").get("Entities").toString());
    }

    /**
     * NoticeTabActivity opened in "AdminTeacherNotice" mode for class 2 by teacher 3. These become
     * ForEntityIds "2" and CreatedById 3 in coordinatorWritesANoticeFromTheNoticeTabs.
     */
    private ActivityController<NoticeTabActivity> coordinatorScreen() {
        Intent intent = new Intent(context, NoticeTabActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", 21)
                .putExtra(X + "TEACHER_ID", "3")
                .putExtra(X + "CLASS_ID", 2)
                .putExtra(X + "CLASS_NAME", "II-A")
                .putExtra(X + "SELECTED_DATE", "")
                .putExtra(X + "DATE", true)
                .putExtra("extra_activity_from", "AdminTeacherNotice");
        return Robolectric.buildActivity(NoticeTabActivity.class, intent);
    }

    @Test
    public void coordinatorWritesANoticeFromTheNoticeTabs() throws Exception {
        standIn.loginStaff(context, "MRIS_meera", "teach123");
        // send looks up edtTitle, edtContent and btnSave through the activity, so the notice form
        // is part of the tab activity's view tree.
        send(coordinatorScreen().setup().get(), "Class II trip");
        // No isFinishing wait here; the test waits until the server holds a notice with the title.
        StandIn.waitFor(() -> standIn.server.find("Notices", "Title", "Class II trip") != null);
        JsonObject created = standIn.server.find("Notices", "Title", "Class II trip");
        assertEquals(3, created.get("CreatedById").getAsInt());
        JsonObject entity = created.getAsJsonArray("Entities").get(0).getAsJsonObject();
        assertEquals("Class", entity.get("ForEntity").getAsString());
        assertEquals("2", entity.get("ForEntityIds").getAsString());
    }

    @Test
    public void audioIsRecordedThroughTheAudioTypeDialog() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        FragmentHolderActivity activity = openNewNotice();
        // The attachment icon opens AudioTypeDialog. Idling commits its fragment transaction so
        // the search below can find it.
        activity.findViewById(R.id.imgAttachment).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof com.belronor.dialog.AudioTypeDialog)
                dialog = (androidx.fragment.app.DialogFragment) fragment;
        assertNotNull(dialog);
        // A DialogFragment's content lives in its Dialog window, so the option is looked up
        // through getDialog().
        dialog.getDialog().findViewById(R.id.txtRecordAudio).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioRecorderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void previewImageOpensFullSize() {
        // No login is done: the preview is built only from the Intent's extras.
        ArrayList<android.net.Uri> images = new ArrayList<>();
        images.add(android.net.Uri.parse("file:///sdcard/photo1.jpg"));
        Intent intent = new Intent(context, PreviewActivity.class)
                .putExtra(X + "CALL_FROM", "Notice")
                .putExtra(AppUtils.extraTitle, "Sports day")
                .putExtra(X + "DESCRIPTION", "Wear the house colours.")
                .putParcelableArrayListExtra(X + "IMAGES", images);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        android.widget.LinearLayout strip = preview.findViewById(R.id.mLinearImage);
        // One child per image; the single Uri yields one child.
        assertEquals(1, strip.getChildCount());
        ((android.view.ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
        Intent full = Shadows.shadowOf(preview).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), full.getComponent().getClassName());
        // The Uri reaches the full view as a string under AppUtils.extraImageUrl.
        assertEquals("file:///sdcard/photo1.jpg", full.getStringExtra(AppUtils.extraImageUrl));
        // Building ImageFullViewActivity from the recorded Intent checks that it opens and
        // inflates imageFull.
        assertNotNull(Robolectric.buildActivity(ImageFullViewActivity.class, full).setup().get().findViewById(R.id.imageFull));
    }

    @Test
    public void aPickedImageIsUploadedWithTheNotice() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        FragmentHolderActivity activity = openNewNotice();
        // The photo must be picked before send, so it is attached when the notice is saved.
        pickPhoto(activity);
        send(activity, "Board photo");
        StandIn.waitFor(() -> standIn.server.find("Notices", "Title", "Board photo") != null);
        JsonObject image = standIn.server.find("Notices", "Title", "Board photo").getAsJsonArray("NoticeImages").get(0).getAsJsonObject();
        // The stored record holds the file name, not the full cache path, and TypeOfFile "jpg"
        // matching the extension.
        assertEquals("board.jpg", image.get("FilePath").getAsString());
        assertEquals("jpg", image.get("TypeOfFile").getAsString());
    }

    @Test
    public void aCoordinatorsNoticeAnsweredAfterTheUserLeftIsDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_meera", "teach123");
        ActivityController<NoticeTabActivity> screen = coordinatorScreen();
        // The coordinator's tab screen sends a request named CreateNotice; setup and send both
        // happen inside the action.
        standIn.answerAfterLeaving("CreateNotice", screen, () -> send(screen.setup().get(), "Class II trip"));
    }

    @Test
    public void aTeachersNoticeAnsweredAfterTheUserLeftIsDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        ActivityController<FragmentHolderActivity> screen = newNoticeScreen();
        // The teacher's form sends CreateCombinedNoticeV2, a different request name from the
        // coordinator's.
        standIn.answerAfterLeaving("CreateCombinedNoticeV2", screen, () -> send(screen.setup().get(), "Sports day"));
    }

    @Test
    public void anImageUploadAnsweredAfterTheUserLeftIsDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        ActivityController<FragmentHolderActivity> screen = newNoticeScreen();
        // This overload also supplies the upload's answer body, the text "board.jpg", which the
        // notice that follows refers to.
        standIn.answerAfterLeaving("NoticeUploadMultiple.php", stubs.server.SchoolServer.text("board.jpg"), screen, () -> {
            FragmentHolderActivity activity = screen.setup().get();
            pickPhoto(activity);
            send(activity, "Board photo");
        });
    }

    /** Picks a small photo through the image picker. */
    private void pickPhoto(Activity activity) {
        // The picked file must exist on disk. Three bytes give it content; their values carry no
        // meaning.
        java.io.File photo = new java.io.File(context.getCacheDir(), "board.jpg");
        try {
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // imgCamera opens the image picker. Its Intent is popped so the result can be delivered
        // against it.
        activity.findViewById(R.id.imgCamera).performClick();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        ArrayList<com.darsh.multipleimageselect.models.Image> picked = new ArrayList<>();
        // The Image model gets the real cache path so the screen can find the file when it
        // uploads.
        picked.add(new com.darsh.multipleimageselect.models.Image(1, "board.jpg", photo.getPath(), true));
        // The picked list is returned under the key "images" with RESULT_OK, and the notice screen
        // handles it in onActivityResult.
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
    }
}
