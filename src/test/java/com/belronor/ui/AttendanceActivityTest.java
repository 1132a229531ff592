/*
 * Drives the attendance screen end to end under Robolectric, with StandIn started and a teacher
 * logged in before each test and stopped after it, so every test begins from the same server
 * records. Each test opens the activity through an intent that carries a class id and a display
 * date. It waits for the student list to load asynchronously, then works the rows, menu and
 * dialogs. Finally it checks either the views or the records that s.server holds afterwards. The
 * class id and date choose the case: a day not yet marked, a day already marked, or a class the
 * server has no record of.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.SortStudentDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {
    /**
     * Prefix of every intent extra key sent to the activity; each key below is built as X plus a
     * short name.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn s;

    @Before
    public void setUp() throws Exception {
        // A fresh start per test keeps a record written by one test, such as submitted attendance,
        // out of the next.
        s = StandIn.start();
        s.loginStaff(context, "MRIS_vikram", "teach123");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** As AllTeacherTimeTableFragment starts it for one class and date. */
    private AttendanceActivity open(int teacherClassId, String date) {
        Intent intent = new Intent(context, AttendanceActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", teacherClassId)
                .putExtra(X + "SELECTED_DATE", date)
                .putExtra(X + "CLASS_NAME", "I A")
                .putExtra(X + "DATE", true);
        // setup() runs the activity through create, start and resume, so the list request has been
        // sent when this returns; the reply may still be pending, hence the waits in callers.
        return Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
    }

    @Test
    public void teacherMarksAbsentAndSubmits() {
        AttendanceActivity activity = open(11, "Jan 10, 2025");
        RecyclerView list = activity.findViewById(R.id.recyclerAttendance);
        // The adapter fills only when the server answers, so the test polls until both students of
        // class 11 are listed instead of reading the list at once.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Flipping the switch marks this student absent; idling the main looper runs the work the
        // click posted, so the count is updated before it is read.
        Rows.withText(list, "Kabir Mehta").findViewById(R.id.switch_compat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Absentees: 1", ((TextView) activity.findViewById(R.id.txtAbsenteesCount)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_done);
        // Asked whether to notify the parents: no.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The activity finishes only once the submit has gone through, so waiting for isFinishing
        // also waits for the request.
        StandIn.waitFor(activity::isFinishing);

        // The display date "Jan 10, 2025" is stored month first as "01/10/2025", which is the
        // value this record is looked up by.
        JsonObject record = s.server.find("Attendance", "AttendanceDate", "01/10/2025");
        assertNotNull(record);
        // The check is on exact JSON text, so field order and the Remark value 1 matter as well as
        // the flags; only 303 is absent, so it is the row whose switch was flipped.
        assertEquals("[{\"StudentId\":301,\"IsAbsent\":false,\"Remark\":1},{\"StudentId\":303,\"IsAbsent\":true,\"Remark\":1}]",
                record.get("Students").toString());
    }

    @Test
    public void markedDayShowsAbsenteesAndOpensTheLeave() {
        // Jan 07 is a day the server already holds attendance for, with two students absent, so
        // the count shows before any switch is touched.
        AttendanceActivity activity = open(11, "Jan 07, 2025");
        RecyclerView list = activity.findViewById(R.id.recyclerAttendance);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Absentees: 2", ((TextView) activity.findViewById(R.id.txtAbsenteesCount)).getText().toString());

        // The view-leave link on an absent row starts the leave screen; the started intent is only
        // recorded, so the test builds that activity from it.
        Rows.withText(list, "Riya Das").findViewById(R.id.txtViewLeave).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitLeaveApplicationActivity.class.getName(), started.getComponent().getClassName());

        SubmitLeaveApplicationActivity leave = Robolectric.buildActivity(SubmitLeaveApplicationActivity.class, started).setup().get();
        TextView status = leave.findViewById(R.id.txtStatus);
        // The leave details arrive asynchronously; a non-empty status text marks them as bound.
        StandIn.waitFor(() -> status.getText().length() > 0);
        assertEquals("Riya Das", ((TextView) leave.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Approved", status.getText().toString());
        assertEquals("Fever", ((TextView) leave.findViewById(R.id.edtReason)).getText().toString());
    }

    @Test
    public void unknownClassShowsTheServersMessage() {
        // Class 99 has no record, so the server answers with an error message, which shows as a
        // toast while the list stays empty.
        AttendanceActivity activity = open(99, "Jan 10, 2025");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown class.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerAttendance)).getAdapter().getItemCount());
    }

    @Test
    public void theSortDialogOpenWhenTheAttendanceRotatesClosesAndOpensAgain() {
        // Same intent as open, but the controller is kept because recreate needs it.
        Intent intent = new Intent(context, AttendanceActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", 11)
                .putExtra(X + "SELECTED_DATE", "Jan 10, 2025")
                .putExtra(X + "CLASS_NAME", "I A")
                .putExtra(X + "DATE", true);
        ActivityController<AttendanceActivity> controller = Robolectric.buildActivity(AttendanceActivity.class, intent).setup();
        RecyclerView before = controller.get().findViewById(R.id.recyclerAttendance);
        StandIn.waitFor(() -> before.getAdapter().getItemCount() == 2);
        // The floating button opens the sort dialog; idling lets its fragment transaction commit
        // before the activity is recreated.
        controller.get().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity reproduces a rotation: the sort dialog must not come back by
        // itself, and after the list reloads the button must still open a new one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AttendanceActivity activity = controller.get();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SortStudentDialog));
        RecyclerView list = activity.findViewById(R.id.recyclerAttendance);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SortStudentDialog));
    }
}
