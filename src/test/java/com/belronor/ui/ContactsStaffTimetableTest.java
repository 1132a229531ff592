/*
 * Exercises, under Robolectric, the contacts tabs, the teacher and staff lists, a teacher's weekly
 * timetable and academic reports, the teacher profile, student search, directory search and
 * student editing, all against the school server run by StandIn. Each test logs in itself, as the
 * admin or as a teacher, and what is listed depends on that login. Rows are read through rows,
 * waitForRows and row, which lays a RecyclerView out before asking for a view holder. Several
 * tests hand a request name to answerAfterLeaving so that its reply comes only after the screen is
 * gone, and others recreate a screen to check that an open dialog is not restored. Records are
 * read and seeded through standIn.server to check what a screen saved or refused.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.TeacherTimetableDialog;
import com.belronor.dialog.UpdateContactNumberDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SchoolServer;

/**
 * The jobs of the contacts, directory, staff and teacher timetable screens, run from their entry
 * screens against the school server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsStaffTimetableTest {

    /**
     * Prefix of every intent extra key used below; each key is X followed by a name such as
     * TEACHER_ID.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The application serves as the context both for login and for building intents.
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Returns 0 while no adapter is set, so waitForRows can poll from the moment the screen is
     * built.
     */
    private static int rows(Activity activity, int recyclerId) {
        RecyclerView recyclerView = activity.findViewById(recyclerId);
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private static void waitForRows(Activity activity, int recyclerId, int count) {
        // Polls for an exact count: a list that goes past the expected number keeps the wait
        // going.
        StandIn.waitFor(() -> rows(activity, recyclerId) == count);
    }

    private static View row(Activity activity, int recyclerId, int position) {
        RecyclerView recyclerView = activity.findViewById(recyclerId);
        // Measuring and laying out with a fixed 1000 by 4000 size creates view holders for the
        // visible positions; without a layout findViewHolderForAdapterPosition finds none.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 4000);
        // A position outside the laid-out area has no holder, so reading itemView here fails for
        // it.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contactTabsShowClassesTeachersAndOfficeContacts() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ContactNumberTabActivity activity = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        waitForRows(activity, R.id.recyclerPreviousWork, 3);
        // With three classes loaded, the first row holds the first class's name.
        assertEquals("I-A", ((TextView) row(activity, R.id.recyclerPreviousWork, 0).findViewById(R.id.txt_Parent)).getText().toString());

        // A class opens its students' contacts.
        row(activity, R.id.recyclerPreviousWork, 0).performClick();
        // The row click only records the intent; building StudentContactNumberActivity from that
        // same intent carries the class's extras across.
        Intent started = shadowOf(activity).getNextStartedActivity();
        StudentContactNumberActivity students = Robolectric.buildActivity(StudentContactNumberActivity.class, started).setup().get();
        assertEquals(2, rows(students, R.id.recyclerPreviousWork));
        assertEquals("Riya Das", ((TextView) row(students, R.id.recyclerPreviousWork, 0).findViewById(R.id.txt_Parent)).getText().toString());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The teachers tab reuses recyclerPreviousWork, so this wait is for the teacher rows.
        waitForRows(activity, R.id.recyclerPreviousWork, 3);
        // Listed once each (not twice), sorted by name.
        assertEquals("Meera Pillai", ((TextView) row(activity, R.id.recyclerPreviousWork, 0).findViewById(R.id.txt_Parent)).getText().toString());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitForRows(activity, R.id.recyclerPreviousWork, 2);
        // The office tab's first row is read through its phone number field rather than a name.
        assertEquals("0401234567", ((TextView) row(activity, R.id.recyclerPreviousWork, 0).findViewById(R.id.txt_phone_number)).getText().toString());
    }

    @Test
    public void teacherSeesOnlyOwnClassContacts() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        ContactNumberTabActivity activity = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        // A teacher login gets one class, where the admin got three.
        waitForRows(activity, R.id.recyclerPreviousWork, 1);
        assertEquals("I-A", ((TextView) row(activity, R.id.recyclerPreviousWork, 0).findViewById(R.id.txt_Parent)).getText().toString());
    }

    /** The admin's contacts: once the three classes have loaded, the tab at index (1 teachers, 2 office). */
    private static void selectTab(ContactNumberTabActivity activity, int index) {
        // The first tab's three classes are awaited before switching, so that load has finished
        // and is not counted as the chosen tab's rows.
        waitForRows(activity, R.id.recyclerPreviousWork, 3);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void classContactsAnsweredAfterTheUserLeftAreDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<ContactNumberTabActivity> screen = Robolectric.buildActivity(ContactNumberTabActivity.class);
        // Setup itself sends the class contacts request, so the controller's setup is the action
        // passed in.
        standIn.answerAfterLeaving("GetAllClassContactsForAdmin", screen, screen::setup);
    }

    @Test
    public void teacherContactsAnsweredAfterTheUserLeftAreDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<ContactNumberTabActivity> screen = Robolectric.buildActivity(ContactNumberTabActivity.class);
        // The teachers request is sent only once tab 1 is picked, so selectTab runs inside the
        // action.
        standIn.answerAfterLeaving("GetAllTeachers", screen, () -> selectTab(screen.setup().get(), 1));
    }

    @Test
    public void teacherListSearchesAndOpensTimetableAndReport() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        waitForRows(activity, R.id.recyclerPreviousWork, 3);
        EditText search = activity.findViewById(R.id.edtSearch);
        // Filtering follows the text change at once, so the count is read without waiting.
        search.setText("vik");
        assertEquals(1, rows(activity, R.id.recyclerPreviousWork));
        row(activity, R.id.recyclerPreviousWork, 0).findViewById(R.id.imgTimetable).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeTableActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 separates a missing extra from the expected teacher id 2.
        assertEquals(2, started.getIntExtra(X + "TEACHER_ID", -1));

        StaffListActivity staff = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        // The expected staff count is the number of Staff records on the server, so the check
        // follows the seeded data.
        waitForRows(staff, R.id.recyclerPreviousWork, standIn.server.list("Staff").size());
    }

    @Test
    public void timetableShowsTheChosenDaysPeriodsAndOpensTheirOptions() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        Intent intent = new Intent(context, TimeTableActivity.class).putExtra(X + "TEACHER_ID", 2).putExtra(X + "name", "Vikram Sen");
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.recyclerTime);
        // A filled date label shows the timetable has loaded before any day is tapped.
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.date)).getText().length() > 0);
        int total = 0;
        // Taps each of the seven days in turn and adds up its period rows; the week holds 7
        // periods in total.
        for (int i = 0; i < 7; i++) {
            row(activity, R.id.recyclerTime, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            total += rows(activity, R.id.recyclerClasses);
        }
        assertEquals(7, total);
        assertEquals(7, days.getAdapter().getItemCount());

        // Monday has two periods of this teacher; the period's options open the academic report.
        for (int i = 0; i < 7; i++) {
            row(activity, R.id.recyclerTime, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (((TextView) activity.findViewById(R.id.date)).getText().toString().startsWith("Monday"))
                break;
        }
        assertEquals(2, rows(activity, R.id.recyclerClasses));
        row(activity, R.id.recyclerClasses, 0).findViewById(R.id.img_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog is found by the tag teacher_timetable.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("teacher_timetable");
        ((com.belronor.dialog.TeacherTimetableDialog) dialog).onClick(dialog.getView().findViewById(R.id.txt_academic_report));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherAcademicReportActivity.class.getName(), started.getComponent().getClassName());

        // The homework option opens the period's works.
        row(activity, R.id.recyclerClasses, 0).findViewById(R.id.img_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("teacher_timetable");
        ((com.belronor.dialog.TeacherTimetableDialog) dialog).onClick(dialog.getView().findViewById(R.id.txt_homework));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), started.getComponent().getClassName());
        // The homework screen gets TEACHER_CLASS_ID as an int and TEACHER_ID as the String "2",
        // though the timetable received the int 2.
        assertEquals(11, started.getIntExtra(X + "TEACHER_CLASS_ID", 0));
        assertEquals("2", started.getStringExtra(X + "TEACHER_ID"));
    }

    /** Taps the first day that has periods, then its first period's options. */
    private static void openPeriodOptions(Activity activity) {
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.date)).getText().length() > 0);
        // Taps days from the first until one shows periods; at least one day must have periods,
        // since past the last day row has no holder to return.
        for (int i = 0; rows(activity, R.id.recyclerClasses) == 0; i++) {
            row(activity, R.id.recyclerTime, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        row(activity, R.id.recyclerClasses, 0).findViewById(R.id.img_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void periodOptionsOpenWhenTheTimetableRotatesCloseAndOpenAgain() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        Intent intent = new Intent(context, TimeTableActivity.class).putExtra(X + "TEACHER_ID", 2).putExtra(X + "name", "Vikram Sen");
        ActivityController<TimeTableActivity> controller = Robolectric.buildActivity(TimeTableActivity.class, intent).setup();
        openPeriodOptions(controller.get());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TimeTableActivity activity = controller.get();
        // No TeacherTimetableDialog survives the recreate.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TeacherTimetableDialog));
        openPeriodOptions(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("teacher_timetable") instanceof TeacherTimetableDialog);
    }

    @Test
    public void unknownTeacherTimetableShowsTheServerMessage() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // Id 99 matches no teacher, so the server's error text is expected in a toast.
        Intent intent = new Intent(context, TimeTableActivity.class).putExtra(X + "TEACHER_ID", 99);
        Robolectric.buildActivity(TimeTableActivity.class, intent).setup();
        StandIn.waitFor(() -> "Teacher not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherReportSumsTheClassesWorkInTheSession() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        Intent intent = new Intent(context, TeacherAcademicReportActivity.class).putExtra(X + "TEACHER_ID", 2).putExtra(X + "name", "Vikram Sen");
        TeacherAcademicReportActivity activity = Robolectric.buildActivity(TeacherAcademicReportActivity.class, intent).setup().get();
        android.widget.LinearLayout main = activity.findViewById(R.id.layoutMain);
        // layoutMain gets one child per class; the teacher's two classes are awaited.
        StandIn.waitFor(() -> main.getChildCount() == 2);
        assertEquals("I-A", ((TextView) main.getChildAt(0).findViewById(R.id.txtClassName)).getText().toString());
        assertTrue(((TextView) main.getChildAt(0).findViewById(R.id.txtDetail)).getText().toString().contains("Total Test = 1"));
    }

    @Test
    public void studentReportCountsSubmissionsPerSubject() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // CALL_FROM "Student" switches the report to per-subject counts, and here TEACHER_ID
        // carries the student id 303 along with the class id.
        Intent intent = new Intent(context, TeacherAcademicReportActivity.class).putExtra(X + "CALL_FROM", "Student")
                .putExtra(X + "TEACHER_ID", 303).putExtra(X + "CLASS_ID", 1);
        TeacherAcademicReportActivity activity = Robolectric.buildActivity(TeacherAcademicReportActivity.class, intent).setup().get();
        android.widget.LinearLayout main = activity.findViewById(R.id.layoutMain);
        StandIn.waitFor(() -> main.getChildCount() == 2);
        assertEquals("English", ((TextView) main.getChildAt(0).findViewById(R.id.txtClassName)).getText().toString());
        assertTrue(((TextView) main.getChildAt(0).findViewById(R.id.txtDetail)).getText().toString().contains("Work = 0/1"));
        assertTrue(((TextView) main.getChildAt(0).findViewById(R.id.txtDetail)).getText().toString().contains("Test = 1/1"));
    }

    @Test
    public void teacherProfileShowsClassesCredentialsResetsPasswordAndChangesNumber() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // The profile receives TEACHER_ID as the String "3".
        Intent intent = new Intent(context, TeacherProfileActivity.class).putExtra(X + "TEACHER_ID", "3");
        TeacherProfileActivity activity = Robolectric.buildActivity(TeacherProfileActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.txt_name);
        StandIn.waitFor(() -> "Meera Pillai".equals(name.getText().toString()));

        activity.findViewById(R.id.btn_sub_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The classes dialog is found by the tag sub_class and should list a single subject and
        // class pair.
        DialogFragment classes = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sub_class");
        RecyclerView subClasses = classes.getView().findViewById(R.id.recycler_view);
        assertNotNull(Rows.withText(subClasses, "Science / II-A"));
        assertEquals(1, subClasses.getAdapter().getItemCount());

        TextView creds = activity.findViewById(R.id.txt_credentials);
        activity.findViewById(R.id.btn_reset_password).performClick();
        // The toast shows the reset succeeded; the credentials button then shows the password the
        // server now holds.
        StandIn.waitFor(() -> "The password has been reset.".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_credentials).performClick();
        StandIn.waitFor(() -> creds.getText().toString().contains("Password : pw0003"));

        activity.findViewById(R.id.btn_update_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update_contact_number");
        ((EditText) dialog.getView().findViewById(R.id.edt_contact_number)).setText("9111111111");
        dialog.getView().findViewById(R.id.btn_update).performClick();
        TextView contact = activity.findViewById(R.id.txt_phone_number);
        StandIn.waitFor(() -> contact.getText().toString().contains("9111111111"));
        // After the number is saved the profile sets RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's Staff record confirms the new number was stored.
        assertEquals("9111111111", standIn.server.find("Staff", "Id", "3").get("ContactNo").getAsString());
    }

    @Test
    public void updateContactNumberRefusesAnEmptyNumber() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        Intent intent = new Intent(context, TeacherProfileActivity.class).putExtra(X + "TEACHER_ID", "3");
        TeacherProfileActivity activity = Robolectric.buildActivity(TeacherProfileActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_update_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update_contact_number");
        // The update is tapped with the number field left empty.
        dialog.getView().findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog stays open and the server keeps the old number.
        assertTrue(dialog.isAdded());
        assertEquals("9000000003", standIn.server.find("Staff", "Id", "3").get("ContactNo").getAsString());
    }

    @Test
    public void searchStudentFromTheDashboardQueryAndActOnOne() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // a student whose mother's name is not on record: the parent names come as "Sunil Das/"
        standIn.server.find("StudentDetails", "StudentId", "302").addProperty("MotherName", "");
        Intent intent = new Intent(context, SearchStudentActivity.class).putExtra(X + "name", "das");
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class, intent).setup().get();
        waitForRows(activity, R.id.recyclerPreviousWork, 2);
        View first = row(activity, R.id.recyclerPreviousWork, 0);
        assertEquals("Father : Sunil Das", ((TextView) first.findViewById(R.id.txt_father_name)).getText().toString());

        // Acting on a student: the row opens the profile, the attendance button the calendar.
        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), started.getComponent().getClassName());
        int studentId = started.getIntExtra(X + "STUDENT_ID", 0);
        // Either of the two matching students may come first, so both ids are accepted.
        assertTrue(studentId == 301 || studentId == 302);
        first.findViewById(R.id.btn_attandance).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        // The attendance button opens FragmentHolderActivity with the attendance calendar
        // fragment's tag and the same student id as the row.
        assertEquals(com.belronor.Fragment.StudentAttendanceCalendarFargment.FRAGMENT_TAG, started.getStringExtra(FragmentHolderActivity.EXTRA_FRAG_TAG));
        assertEquals(studentId, started.getIntExtra(X + "STUDENT_ID", 0));
    }

    @Test
    public void aSearchedStudentsMenuOpensThatStudentsScreens() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class,
                new Intent(context, SearchStudentActivity.class).putExtra(X + "name", "riya")).setup().get();
        waitForRows(activity, R.id.recyclerPreviousWork, 1);
        View riya = row(activity, R.id.recyclerPreviousWork, 0);
        // Results, events, warning cards, leaves, fee details, (call,) outpasses.
        Class<?>[] screens = {ParentPerformanceActivity.class, StudentEventsActivity.class, FragmentHolderActivity.class,
                LeaveApplicationsActivity.class, ParentEasyFeeDetailsActivity.class, null, OutpassActivity.class};
        Intent[] started = new Intent[7];
        // Index 5, the call item, is skipped, so only the six screens are checked.
        for (int i : new int[]{0, 1, 2, 3, 4, 6}) {
            started[i] = Rows.pickMenuItem(activity, riya, i);
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // FragmentHolderActivity receives STUDENT_ID as a String.
        assertEquals("301", started[2].getStringExtra(X + "STUDENT_ID"));
        // Her subjects, leave, fee lines and outpass.
        waitForRows(Robolectric.buildActivity(ParentPerformanceActivity.class, started[0]).setup().get(), R.id.recyclerPreviousWork, 3);
        waitForRows(Robolectric.buildActivity(LeaveApplicationsActivity.class, started[3]).setup().get(), R.id.recyclerLeaves, 1);
        waitForRows(Robolectric.buildActivity(ParentEasyFeeDetailsActivity.class, started[4]).setup().get(), R.id.recyclerView, 2);
        waitForRows(Robolectric.buildActivity(OutpassActivity.class, started[6]).setup().get(), R.id.recyclerOutpass, 1);
    }

    @Test
    public void searchDirectoryFindsStudentsAndStaffAndRefusesEmptyText() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        standIn.server.find("StudentDetails", "StudentId", "303").addProperty("MotherName", "");
        SearchDirectoryActivity activity = Robolectric.buildActivity(SearchDirectoryActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.edtSearch);
        // Searching with empty text only shows a toast.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter a name to search", ShadowToast.getTextOfLatestToast());
        search.setText("me");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Kabir Mehta (student), Meera Pillai and Ramesh Kumar (staff)
        waitForRows(activity, R.id.recyclerPreviousWork, 3);
    }

    @Test
    public void editStudentSavesTheRecord() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        JsonObject student = new JsonObject();
        JsonObject detail = standIn.server.find("StudentDetails", "StudentId", "301");
        // Copies every field of the server record into the JSON handed to the screen; detail
        // itself stays the server's live object and is checked after saving.
        for (String key : detail.keySet())
            student.add(key, detail.get(key));
        student.addProperty("Name", "Riya Das");
        student.addProperty("AdmNo", "A101");
        student.addProperty("ClassId", 1);
        Intent intent = new Intent(context, EditStudentActivity.class).putExtra(X + "JSON", student.toString()).putExtra(X + "STUDENT_ID", 301);
        EditStudentActivity activity = Robolectric.buildActivity(EditStudentActivity.class, intent).setup().get();
        android.widget.Spinner houses = activity.findViewById(R.id.spnHouseName);
        // Both spinners are filled from the server, so the test waits until each has an adapter.
        StandIn.waitFor(() -> houses.getAdapter() != null && ((android.widget.Spinner) activity.findViewById(R.id.spnClassName)).getAdapter() != null);
        // The house spinner starts at position 1, taken from the record.
        assertEquals(1, houses.getSelectedItemPosition());
        ((EditText) activity.findViewById(R.id.edtAddress)).setText("7 New Street");
        houses.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onClick(activity.findViewById(R.id.btnSubmit));
        // The activity finishing signals that the save completed.
        StandIn.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Because detail is the server's own object, the saved values appear on it directly.
        assertEquals("7 New Street", detail.get("Address").getAsString());
        assertEquals(2, detail.get("HouseId").getAsInt());
    }

    @Test
    public void editStudentRefusesAnEmptyName() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        JsonObject detail = standIn.server.find("StudentDetails", "StudentId", "301");
        // deepCopy keeps the fields set on the screen's JSON off the server record.
        JsonObject student = detail.deepCopy();
        student.addProperty("Name", "Riya Das");
        student.addProperty("AdmNo", "A101");
        student.addProperty("ClassId", 1);
        Intent intent = new Intent(context, EditStudentActivity.class).putExtra(X + "JSON", student.toString()).putExtra(X + "STUDENT_ID", 301);
        EditStudentActivity activity = Robolectric.buildActivity(EditStudentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtStudentName)).setText("");
        activity.onClick(activity.findViewById(R.id.btnSubmit));
        assertEquals("Please enter student name", ShadowToast.getTextOfLatestToast());
        // The Students record still has its old name, so nothing was saved.
        assertEquals("Riya Das", standIn.server.find("Students", "StudentId", "301").get("Name").getAsString());
    }

    @Test
    public void officeContactsAnsweredAfterTheUserLeftAreDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<ContactNumberTabActivity> screen = Robolectric.buildActivity(ContactNumberTabActivity.class);
        standIn.answerAfterLeaving("GetAllGenericContacts", screen, () -> selectTab(screen.setup().get(), 2));
    }

    @Test
    public void theTeacherListAnsweredAfterTheAdminLeftIsDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<TeacherListActivity> screen = Robolectric.buildActivity(TeacherListActivity.class);
        standIn.answerAfterLeaving("GetAllTeachers", screen, screen::setup);
    }

    @Test
    public void clearingTheTeacherSearchAfterTheListFailedKeepsTheScreen() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        // The GetAllTeachers handler is replaced so the request fails with this message.
        standIn.server.school("GetAllTeachers", r -> SchoolServer.failure("No teachers today."));
        ContactNumberTabActivity activity = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        selectTab(activity, 1);
        StandIn.waitFor(() -> "No teachers today.".equals(ShadowToast.getTextOfLatestToast()));
        EditText search = activity.findViewById(R.id.edtSearch);
        // On the teachers tab the search hint switches to the teacher search.
        assertEquals("Search teacher by name", search.getHint().toString());

        search.setText("v");
        // Typing and then clearing the search after the failed load leaves the list empty, and the
        // screen stays open.
        search.setText("");
        assertEquals(0, rows(activity, R.id.recyclerPreviousWork));
    }

    @Test
    public void callPermissionGrantedAfterTheTeacherListRotatedOpensTheCallDialog() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<TeacherListActivity> controller = Robolectric.buildActivity(TeacherListActivity.class).setup();
        waitForRows(controller.get(), R.id.recyclerPreviousWork, 3);
        View first = row(controller.get(), R.id.recyclerPreviousWork, 0);
        assertEquals("Meera Pillai", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        first.findViewById(R.id.txt_phone_number).performClick();
        // Tapping a phone number asks for CALL_PHONE before any call.
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        // The screen rotates while the permission prompt is open; the answer reaches the new fragment.
        controller.recreate();
        waitForRows(controller.get(), R.id.recyclerPreviousWork, 3);
        // The permission is granted on the application before the result is delivered, so the
        // fragment sees it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        androidx.fragment.app.Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // recreate replaced the fragment that asked, so the result is delivered straight to the
        // fragment now in the container.
        fragment.onRequestPermissionsResult(4, new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The call dialog's message holds the tapped teacher's number.
        assertEquals("Call 9000000003?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theContactNumberDialogOpenWhenTheTeachersProfileRotatesClosesAndOpensAgain() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<TeacherProfileActivity> controller = Robolectric.buildActivity(TeacherProfileActivity.class,
                new Intent(context, TeacherProfileActivity.class).putExtra(X + "TEACHER_ID", "3")).setup();
        TextView before = controller.get().findViewById(R.id.txt_name);
        StandIn.waitFor(() -> "Meera Pillai".equals(before.getText().toString()));
        controller.get().findViewById(R.id.btn_update_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TeacherProfileActivity activity = controller.get();
        // No UpdateContactNumberDialog survives the recreate.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateContactNumberDialog));
        TextView name = activity.findViewById(R.id.txt_name);
        // The profile is awaited again so the button is tapped only after the reload.
        StandIn.waitFor(() -> "Meera Pillai".equals(name.getText().toString()));
        activity.findViewById(R.id.btn_update_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateContactNumberDialog));
    }
}
