/*
 * Drives the profile screens under Robolectric, with a StandIn started before each test and
 * stopped after it. Each test logs in first, then builds an activity from an Intent whose extras
 * use the X key prefix. It waits with StandIn.waitFor for text that loads asynchronously, taps
 * views through click, and reads the Intent the shadow activity recorded. The assertions pin the
 * expected values for students 301 and 303 and class 1: name, class, class in-charge, sibling and
 * warning count, plus the extras each tile, button or row menu passes on.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.Fragment.StudentAttendanceCalendarFargment;
import com.belronor.Fragment.StudentListFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A student's profile with its tiles, a class's students. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Prefix shared by every intent extra key these tests write or read. It must match the keys
     * the activities use, or the extras come back as defaults such as 0 or null.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * performClick runs the listener at once, but anything it posts to the paused main looper
     * happens only when the looper is idled. Without the idle, getNextStartedActivity could still
     * see nothing.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studentProfileShowsTilesAndEditOpensEditStudent() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        ProfileActivityNew activity = Robolectric.buildActivity(ProfileActivityNew.class,
                new Intent(app, ProfileActivityNew.class).putExtra(X + "STUDENT_ID", 301)
                        .putExtra(X + "CALL_FROM", "StudentProfile")).setup().get();
        TextView name = activity.findViewById(R.id.txtName);
        // The profile fills in only after its request answers, so the test polls for the name
        // first. The other fields are then asserted without waiting.
        StandIn.waitFor(() -> name.getText().toString().equals("Riya Das"));
        assertEquals("I-A", ((TextView) activity.findViewById(R.id.txtClass)).getText().toString());
        assertEquals("Vikram Sen", ((TextView) activity.findViewById(R.id.txtClassIncharge)).getText().toString());
        assertEquals("Arjun Das", ((TextView) activity.findViewById(R.id.txtSiblings)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.warningCardCount)).getText().toString());

        click(activity.findViewById(R.id.layoutWarningCard));
        Intent cards = shadowOf(activity).getNextStartedActivity();
        // The warning-cards tile passes the student id as the String "301", while the attendance
        // tile and the edit button pass an int. Each check reads the extra with the matching
        // getter, since getIntExtra on a String extra returns the default 0.
        assertEquals(PreviousWarningCardFragment.FRAGMENT_TAG, cards.getStringExtra(FragmentHolderActivity.EXTRA_FRAG_TAG));
        assertEquals("301", cards.getStringExtra(X + "STUDENT_ID"));

        click(activity.findViewById(R.id.layoutAttendance));
        Intent attendance = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentAttendanceCalendarFargment.FRAGMENT_TAG, attendance.getStringExtra(FragmentHolderActivity.EXTRA_FRAG_TAG));
        assertEquals(301, attendance.getIntExtra(X + "STUDENT_ID", 0));

        click(activity.findViewById(R.id.fabEdit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditStudentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(301, edit.getIntExtra(X + "STUDENT_ID", 0));
        // The edit screen receives the profile as a JSON string, and parsing it checks fields that
        // are not asserted on screen, such as AdmNo and FatherName.
        JsonObject json = JsonParser.parseString(edit.getStringExtra(X + "JSON")).getAsJsonObject();
        assertEquals("A101", json.get("AdmNo").getAsString());
        assertEquals("Sunil Das", json.get("FatherName").getAsString());
    }

    @Test
    public void parentsStudentProfileShowsTheLoggedInChild() throws Exception {
        standIn.loginParent(app, "9000000102", "parent123", 303);
        // No STUDENT_ID extra is given, so showing Kabir Mehta, student 303 of the parent login,
        // shows the screen used the logged-in child.
        StudentProfileActivity activity = Robolectric.buildActivity(StudentProfileActivity.class,
                new Intent(app, StudentProfileActivity.class)).setup().get();
        TextView name = activity.findViewById(R.id.txtName);
        StandIn.waitFor(() -> name.getText().toString().equals("Kabir Mehta"));
        // The siblings row is GONE for this child, while student 301's profile shows a sibling.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSiblings).getVisibility());
    }

    @Test
    public void unknownStudentShowsTheServersMessage() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        // Id 999 has no profile, and the test only waits for a toast carrying the server's message
        // text.
        Robolectric.buildActivity(ProfileActivityNew.class,
                new Intent(app, ProfileActivityNew.class).putExtra(X + "STUDENT_ID", 999)).setup();
        StandIn.waitFor(() -> "Student not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void classStudentsTabListsTheClassAndOpensAStudentsProfileAndLeaves() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        // FragmentHolderActivity chooses its fragment from the EXTRA_FRAG_TAG string, and CLASS_ID
        // 1 names the class whose two students are expected.
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(app, FragmentHolderActivity.class)
                        .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StudentListFragment.TAG)
                        .putExtra(X + "CLASS_ID", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // The wait counts adapter items, not laid-out children, and Rows.withText then forces a
        // layout so the row views exist.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = Rows.withText(list, "Kabir Mehta");
        assertNotNull(row);
        click(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(303, next.getIntExtra(X + "STUDENT_ID", 0));

        // The row menu's Leaves opens that student's leaves.
        next = Rows.pickMenuItem(activity, row, 3);
        // Position 3 is the fourth item of the row's popup menu, counted from zero, so a change in
        // the menu's item order changes which screen this check sees.
        assertEquals(LeaveApplicationsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(303, next.getIntExtra(X + "STUDENT_ID", 0));
    }
}
