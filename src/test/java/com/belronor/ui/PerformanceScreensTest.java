/*
 * Robolectric tests of the tests, results and term screens, run against a StandIn server. Each
 * test starts from a fresh StandIn, logs in a parent or staff user, and builds an activity from an
 * Intent shaped as its starter would build it. Most tests wait for a list's adapter to reach a
 * count, then force a layout so rows exist as child views. Results are checked through row texts,
 * recorded Intents, toasts and records read through standIn.server.find or list. Several tests
 * pass a request name, a controller and an action to answerAfterLeaving.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.TestListDialog;
import com.belronor.model.DiaryDetail;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests, results and term screens of slice 5, opened as their starters open them, against the
 * school server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceScreensTest {
    /**
     * Prefix for most extra keys. A few keys, such as "MaxMarks", "TestDate" and
     * "extra_activity_from", are used without it.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * A RecyclerView creates child views only during layout. measure(0, 0) passes the UNSPECIFIED
     * spec, and a layout 480 wide and 4000 high gives these short lists room for every row, so
     * getChildAt(i) returns a bound row instead of null.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Returns 0 while the view or its adapter is missing, so waitFor conditions can run before the
     * screen has loaded without throwing.
     */
    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks up a stored test by its string TestId. The deletion test waits for this to return
     * null.
     */
    private JsonObject test(String id) {
        return standIn.server.find("Tests", "TestId", id);
    }

    /** Dashboard "Exam Results": the subject grid of the parent's child. */
    @Test
    public void parentSeesSubjectsOfTheChild() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        Intent intent = new Intent(context, ParentPerformanceActivity.class)
                .putExtra(X + "STUDENT_ID", 301).putExtra("extra_activity_from", "ParentPerformance_1");
        Activity activity = Robolectric.buildActivity(ParentPerformanceActivity.class, intent).setup().get();
        // Three subjects of the child, with English in the first row after layout.
        StandIn.waitFor(() -> rows(activity, R.id.recyclerPreviousWork) == 3);
        RecyclerView grid = list(activity, R.id.recyclerPreviousWork);
        assertEquals("English", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_syllabus_title)).getText().toString());

        // A subject opens the subject's tests for the child.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerformanceTabActivity.class.getName(), next.getComponent().getClassName());
        // The subject id is passed on as the string "1".
        assertEquals("1", next.getStringExtra(X + "SUBID"));
    }

    /** A parent's tests of a subject show the child's marks; a test opens its class results. */
    @Test
    public void parentSeesTheChildsMarksOfASubject() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        // Here CLASS_ID and STUDENT_ID are strings, while ParentPerformanceActivity receives
        // STUDENT_ID as an int.
        Intent intent = new Intent(context, PerformanceTabActivity.class)
                .putExtra(X + "SUBJECT", "English").putExtra(X + "SUBID", "1").putExtra(X + "CLASS_ID", "1")
                .putExtra(X + "STUDENT_ID", "301").putExtra(X + "TYPE", "ClassTest")
                .putExtra("extra_activity_from", "ParentPerformance_1");
        Activity activity = Robolectric.buildActivity(PerformanceTabActivity.class, intent).setup().get();
        StandIn.waitFor(() -> rows(activity, R.id.recycler_view) == 3);
        RecyclerView tests = list(activity, R.id.recycler_view);
        assertEquals("English Unit Test 1", text(tests.getChildAt(0), R.id.txtName));
        // Marks are shown as obtained over maximum, 42 out of 50.
        assertEquals("Obtained Marks - 42/50", text(tests.getChildAt(0), R.id.txtMarkObtained));

        tests.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra(X + "TEST_ID"));
        // The test's maximum goes on as an int under the unprefixed key "MaxMarks".
        assertEquals(50, next.getIntExtra("MaxMarks", 0));
    }

    /** A teacher adds a test with marks; the class's test list then holds it. */
    @Test
    public void teacherAddsATestWithMarks() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        Intent intent = new Intent(context, AddTestActivity.class).putExtra(X + "CLASS_ID", "1")
                .putExtra(X + "SUBID", "2").putExtra(X + "SUBJECT", "Mathematics").putExtra(X + "CLASS_NAME", "I");
        ActivityController<AddTestActivity> controller = Robolectric.buildActivity(AddTestActivity.class, intent).setup();
        AddTestActivity activity = controller.get();
        // Saving needs both the two students and the three term entries loaded. Waiting only for
        // students could leave the spinner empty when a term is picked.
        StandIn.waitFor(() -> rows(activity, R.id.recycler_view) == 2
                && ((android.widget.Spinner) activity.findViewById(R.id.spinTerms)).getCount() == 3);
        RecyclerView students = list(activity, R.id.recycler_view);

        // An empty test name is refused before anything is sent.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter test name.", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edtTestName)).setText("Maths Unit Test 2");
        ((TextView) activity.findViewById(R.id.edtMaxMarks)).setText("100");
        ((android.widget.Spinner) activity.findViewById(R.id.spinTerms)).setSelection(2);
        ((TextView) students.getChildAt(0).findViewById(R.id.edtMarksObtained)).setText("77");
        // Marking the second student NA stores the marks as "-100" instead of a number typed by
        // the teacher.
        students.getChildAt(1).findViewById(R.id.chkNA).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        StandIn.waitFor(activity::isFinishing);

        // The screen finishes with RESULT_OK once the server accepts the test, so its starter can
        // reload the list.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new test is stored under TestId "506".
        JsonObject added = test("506");
        assertEquals("Maths Unit Test 2", added.get("TestName").getAsString());
        assertEquals(2, added.get("TermId").getAsInt());
        assertEquals("77", added.getAsJsonArray("Marks").get(0).getAsJsonObject().get("MarksObtained").getAsString());
        assertEquals("-100", added.getAsJsonArray("Marks").get(1).getAsJsonObject().get("MarksObtained").getAsString());
    }

    /** Grades are picked in GradeDialog; marks can be taken from an online test picked in TestListDialog. */
    @Test
    public void gradesArePickedAndMarksTakenFromAnOnlineTest() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        Intent intent = englishTest();
        AddTestActivity activity = Robolectric.buildActivity(AddTestActivity.class, intent).setup().get();
        StandIn.waitFor(() -> rows(activity, R.id.recycler_view) == 2
                && ((android.widget.Spinner) activity.findViewById(R.id.spinTerms)).getCount() == 3);

        // Pick opens the online-test picker as a fragment tagged "TestListDialog". Idling commits
        // it before the lookup.
        activity.findViewById(R.id.btnPick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("TestListDialog");
        RecyclerView testList = picker.getView().findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> testList.getAdapter().getItemCount() == 1);
        // The dialog's list is not laid out by the activity's list helper, so it gets its own
        // measure and layout before its rows are read.
        testList.measure(0, 0);
        testList.layout(0, 0, 480, 2000);
        assertEquals("English Online Quiz", text(testList.getChildAt(0), R.id.txtTitle));
        testList.getChildAt(0).performClick();
        // Picking the online test copies its marks into the student rows. The wait ends when the
        // first row's mark reads "18".
        StandIn.waitFor(() -> {
            RecyclerView rows = list(activity, R.id.recycler_view);
            return rows.getChildCount() == 2 && text(rows.getChildAt(0), R.id.edtMarksObtained).equals("18");
        });

        ((android.widget.CheckBox) activity.findViewById(R.id.chkGrade)).setChecked(true);
        RecyclerView students = list(activity, R.id.recycler_view);
        students.getChildAt(0).findViewById(R.id.edtGradeObtained).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("GradeDialog");
        RecyclerView grades = dialog.getView().findViewById(R.id.recycler_view);
        grades.measure(0, 0);
        grades.layout(0, 0, 480, 2000);
        // Three grades are offered; the first row of the dialog sets "A" on the student row.
        assertEquals(3, grades.getAdapter().getItemCount());
        grades.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A", text(list(activity, R.id.recycler_view).getChildAt(0), R.id.edtGradeObtained));
    }

    /** A new English test of class I. */
    private Intent englishTest() {
        return new Intent(context, AddTestActivity.class).putExtra(X + "CLASS_ID", "1")
                .putExtra(X + "SUBID", "1").putExtra(X + "SUBJECT", "English").putExtra(X + "CLASS_NAME", "I");
    }

    /**
     * Waits for the same readiness as the add-test tests, students and terms both loaded, before
     * Pick is clicked.
     */
    private static void openTestPicker(AddTestActivity activity) {
        StandIn.waitFor(() -> rows(activity, R.id.recycler_view) == 2
                && ((android.widget.Spinner) activity.findViewById(R.id.spinTerms)).getCount() == 3);
        activity.findViewById(R.id.btnPick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTestPickerOpenWhenTheNewTestRotatesClosesAndOpensAgain() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        Intent intent = englishTest();
        ActivityController<AddTestActivity> controller = Robolectric.buildActivity(AddTestActivity.class, intent).setup();
        openTestPicker(controller.get());

        // recreate() destroys and rebuilds the activity, as a rotation would. The open picker must
        // not come back with the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AddTestActivity activity = controller.get();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TestListDialog));
        // After recreation, the picker can still be opened and is found again by its tag.
        openTestPicker(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TestListDialog") instanceof TestListDialog);
    }

    /** The English unit test of class I, as the class's test list opens it. */
    private Intent testDetailIntent() {
        // Extras as the class's test list passes them for test 501 with a maximum of 50.
        return new Intent(context, TestDetailActivity.class).putExtra(X + "TEST_ID", "501")
                .putExtra("TestDate", "07/15/2024").putExtra(AppUtils.extraTitle, "English Unit Test 1")
                .putExtra("MaxMarks", 50).putExtra(X + "SUBID", "1").putExtra(X + "CLASS_ID", "1")
                .putExtra(X + "CLASS_NAME", "I").putExtra(X + "SUBJECT", "English");
    }

    /** One test's results for the class; the admin deletes the test. */
    @Test
    public void adminSeesTestResultsAndDeletesTheTest() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        TestDetailActivity activity = Robolectric.buildActivity(TestDetailActivity.class, testDetailIntent()).setup().get();
        TableLayout table = activity.findViewById(R.id.tableLayout1);
        // Three child rows for the two students; the first student's values are read from child 1.
        StandIn.waitFor(() -> table.getChildCount() == 3);
        assertEquals("Riya Das", text(table.getChildAt(1), R.id.text2));
        assertEquals("1", text(table.getChildAt(1), R.id.text5));
        assertEquals("42", text(table.getChildAt(1), R.id.text4));

        // Delete is an options item of the fragment in pagerNew. Item id 4 is fed directly with
        // RoboMenuItem, without a real menu.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        fragment.onOptionsItemSelected(new RoboMenuItem(4));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passes once the server no longer holds test 501.
        StandIn.waitFor(() -> test("501") == null);
    }

    /** An unknown test gets the server's message. */
    @Test
    public void unknownTestShowsTheServersMessage() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // 999 is a test id the server does not know. The other required extras are filled with
        // empty or zero values.
        Intent intent = new Intent(context, TestDetailActivity.class).putExtra(X + "TEST_ID", "999")
                .putExtra("TestDate", "").putExtra(AppUtils.extraTitle, "?").putExtra("MaxMarks", 0);
        TestDetailActivity activity = Robolectric.buildActivity(TestDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> "Unknown test.".equals(ShadowToast.getTextOfLatestToast()));
        // The table stays empty after the error; no rows are added.
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.tableLayout1)).getChildCount());
    }

    @Test
    public void termDetailSwitchedToAClassWithoutSubjectsKeepsNoOldSubjectRows() throws Exception {
        // Gson's add replaces the existing member, so class 2 is left with an empty SubjectIds
        // array before the screen loads.
        standIn.server.find("ClassSubjects", "ClassId", "2").add("SubjectIds", new JsonArray());
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        Intent intent = new Intent(context, TermTestDetailActivity.class)
                .putExtra(X + "diary_item", new DiaryDetail("I")).putExtra(X + "ID", 2);
        TermTestDetailActivity activity = Robolectric.buildActivity(TermTestDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> rows(activity, R.id.recyclerTermTest) == 2);
        // Called only for its layout, so class I's section rows are bound before the class is
        // switched.
        list(activity, R.id.recyclerTermTest);

        android.widget.Spinner classes = activity.findViewById(R.id.spinClass);
        // the class list is a request of its own: class II is picked once it has loaded
        StandIn.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() > 2);
        classes.setSelection(2);
        StandIn.waitFor(() -> rows(activity, R.id.recyclerTermTest) == 1);
        View section = list(activity, R.id.recyclerTermTest).getChildAt(0);
        assertEquals("Section: II-A", text(section, R.id.txt_main));
        // For a class with no subjects, the section shows its empty text and holds no subject rows
        // left from class I.
        assertEquals(View.VISIBLE, section.findViewById(R.id.empty_text).getVisibility());
        assertEquals(0, ((android.view.ViewGroup) section.findViewById(R.id.layoutMain)).getChildCount());
    }

    /** Term completion per subject of a class; marking the class's term done. */
    @Test
    public void termDetailMarksTheClassTermDone() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        Intent intent = new Intent(context, TermTestDetailActivity.class)
                .putExtra(X + "diary_item", new DiaryDetail("I")).putExtra(X + "ID", 2);
        TermTestDetailActivity activity = Robolectric.buildActivity(TermTestDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> rows(activity, R.id.recyclerTermTest) == 2);
        RecyclerView sections = list(activity, R.id.recyclerTermTest);
        assertEquals("Section: I-A", text(sections.getChildAt(0), R.id.txt_main));
        View firstSubject = ((android.view.ViewGroup) sections.getChildAt(0).findViewById(R.id.layoutMain)).getChildAt(0);
        assertEquals("Term Completed: No", text(firstSubject, R.id.txtTermCompleted));
        View markDone = activity.findViewById(R.id.txtMarkClassTermAsDone);
        assertEquals(View.VISIBLE, markDone.getVisibility());

        markDone.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The action is hidden once the server has accepted the change.
        StandIn.waitFor(() -> markDone.getVisibility() == View.GONE);
        boolean done = false;
        // Accumulates with |= over all records, so any record for class 1 and term 2 counts.
        // TermId 2 matches the ID extra the screen was opened with.
        for (JsonElement e : standIn.server.list("TermsDone")) {
            done |= e.getAsJsonObject().get("ClassId").getAsInt() == 1 && e.getAsJsonObject().get("TermId").getAsInt() == 2;
        }
        assertTrue(done);
    }

    @Test
    public void aDeletionAnsweredAfterTheAdminLeftIsDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // Setup happens before answerAfterLeaving here: the table must be loaded so the fragment
        // exists before the deletion is triggered.
        ActivityController<TestDetailActivity> screen = Robolectric.buildActivity(TestDetailActivity.class, testDetailIntent()).setup();
        TableLayout table = screen.get().findViewById(R.id.tableLayout1);
        StandIn.waitFor(() -> table.getChildCount() == 3);
        Fragment fragment = screen.get().getSupportFragmentManager().findFragmentById(R.id.pagerNew);

        standIn.answerAfterLeaving("DeleteTest", screen, () -> {
            fragment.onOptionsItemSelected(new RoboMenuItem(4));
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the confirmation's posted work so the DeleteTest request is sent inside
            // the action.
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    @Test
    public void theChildsSubjectsAnsweredAfterTheParentLeftAreDropped() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        Intent intent = new Intent(context, ParentPerformanceActivity.class)
                .putExtra(X + "STUDENT_ID", 301).putExtra("extra_activity_from", "ParentPerformance_1");
        ActivityController<ParentPerformanceActivity> screen = Robolectric.buildActivity(ParentPerformanceActivity.class, intent);
        // GetClassStudentSubjects is the request for the child's subject grid; setup starts it
        // inside answerAfterLeaving.
        standIn.answerAfterLeaving("GetClassStudentSubjects", screen, screen::setup);
    }

    @Test
    public void onlineTestsAnsweredAfterTheTeacherLeftTheScreenAreDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        Intent intent = englishTest();
        ActivityController<AddTestActivity> controller = Robolectric.buildActivity(AddTestActivity.class, intent).setup();
        // The online-test list, GetExportedTestList, is requested when the picker opens, so
        // opening the picker is the action that sends it.
        standIn.answerAfterLeaving("GetExportedTestList", controller, () -> openTestPicker(controller.get()));
    }
}
