/*
 * Drives the leave screens under Robolectric and reads each outcome twice: from the rendered rows
 * and from the JSON lists in StandIn's server. setUp gives every test a fresh StandIn and tearDown
 * stops it, so a server edit made in one test never reaches another. adminLeaves and answer carry
 * the admin flow in order: log in, build the list, wait for the teacher's row, click an action in
 * that row, fill the remarks dialog, press a button, then drain the main looper. Only then are the
 * toast and the stored status checked.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveScreensTest {
    /**
     * The application context serves both the logins and the Intents that start each screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned in setUp; every test reaches the server data through s.server.
     */
    private StandIn s;

    @Before
    public void setUp() throws Exception {
        s = StandIn.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** The admin, from the dashboard: the teachers' leaves; the row's status after the answer. */
    private RecyclerView adminLeaves() throws Exception {
        // The list fills after setup returns, so the method waits for the teacher's row rather
        // than reading the adapter straight away.
        s.loginStaff(context, "MRIS_admin", "admin123");
        LeaveApplicationsActivity activity = Robolectric.buildActivity(LeaveApplicationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerLeaves);
        StandIn.waitFor(() -> Rows.withText(list, "Meera Pillai") != null);
        return list;
    }

    /**
     * action is the id of the Approve or Reject view inside the row, and button is a
     * DialogInterface button constant. The row must already be present, because the chained
     * findViewById on a null row would throw.
     */
    private void answer(RecyclerView list, int action, int button, String remark) {
        Rows.withText(list, "Meera Pillai").findViewById(action).performClick();
        // The latest dialog is the one the row click just opened, so no other dialog may be shown
        // between the click and this call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edtRemarks)).setText(remark);
        dialog.getButton(button).performClick();
        // Runs the work the button posted on the main thread, so the toast and list refresh can
        // follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminApprovesATeachersLeave() throws Exception {
        RecyclerView list = adminLeaves();
        // An admin sees the approve/reject controls on a pending row; the teacher's own summary
        // hides them.
        assertEquals(View.VISIBLE, Rows.withText(list, "Meera Pillai").findViewById(R.id.layoutApproveReject).getVisibility());

        // An empty remark is accepted for approval, unlike rejection in
        // rejectingWithoutARemarkIsRefused.
        answer(list, R.id.txtApprove, DialogInterface.BUTTON_POSITIVE, "");
        StandIn.waitFor(() -> Rows.withText(list, "Approved") != null);

        // The stored Status must read 1 after approval, not just the text shown on screen.
        assertEquals(1, s.server.find("TeacherLeaves", "LeaveId", "1").get("Status").getAsInt());
        assertEquals("Leave approved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheTimetableTheClassTeachersStudentLeavesAreApproved() throws Exception {
        // The copy is deep so that editing it leaves leave 1 untouched. It becomes leave 2 for
        // student 303 with Status 0, giving the class teacher a second pending student leave.
        JsonObject pending = s.server.find("Leaves", "LeaveId", "1").deepCopy();
        pending.addProperty("LeaveId", 2);
        pending.addProperty("StudentId", 303);
        pending.addProperty("Status", 0);
        s.server.list("Leaves").add(pending);
        s.loginStaff(context, "MRIS_admin", "admin123");
        // With a teacher id the screen lists that teacher's students' leaves, so both student rows
        // appear and the teacher's own leave does not.
        Intent intent = new Intent(context, LeaveApplicationsActivity.class)
                .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", 2);
        LeaveApplicationsActivity activity = Robolectric.buildActivity(LeaveApplicationsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerLeaves);
        StandIn.waitFor(() -> Rows.withText(list, "Kabir Mehta") != null);
        assertNotNull(Rows.withText(list, "Riya Das"));
        assertNull(Rows.withText(list, "Meera Pillai"));

        Rows.withText(list, "Kabir Mehta").findViewById(R.id.txtApprove).performClick();
        // Approval here goes through without typing a remark.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "Leave approved.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, s.server.find("Leaves", "LeaveId", "2").get("Status").getAsInt());
    }

    @Test
    public void rejectingWithoutARemarkIsRefused() throws Exception {
        RecyclerView list = adminLeaves();
        // A single space counts as no remark: the refusal toast shows and the stored Status stays
        // at 0.
        answer(list, R.id.txtReject, DialogInterface.BUTTON_POSITIVE, " ");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Please enter the remarks.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.server.find("TeacherLeaves", "LeaveId", "1").get("Status").getAsInt());
    }

    @Test
    public void aLeaveGoneFromTheServerIsReported() throws Exception {
        RecyclerView list = adminLeaves();
        // The leave is removed after the list has loaded, so the row on screen names a leave the
        // server no longer holds.
        s.server.list("TeacherLeaves").remove(0);
        answer(list, R.id.txtReject, DialogInterface.BUTTON_NEUTRAL, "Need a substitute first");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No leave application found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOfficesStudentAndTeacherLeavesTilesListEveryLeave() throws Exception {
        s.loginStaff(context, "MRIS_office", "office123");
        // Each pair holds a CALL_FROM value and a name that must appear in that tile's list; a new
        // activity is built for each pair.
        for (String[] tile : new String[][]{{"Student", "Riya Das"}, {"Teacher", "Meera Pillai"}}) {
            Intent intent = new Intent(context, LeaveSummaryActivity.class).putExtra("radicalseedsteachers.intent.extra.CALL_FROM", tile[0]);
            RecyclerView list = Robolectric.buildActivity(LeaveSummaryActivity.class, intent).setup().get().findViewById(R.id.recyclerLeaves);
            StandIn.waitFor(() -> Rows.withText(list, tile[1]) != null);
        }
    }

    @Test
    public void aTeachersLeaveSummaryShowsItsOwnLeavesReadOnly() throws Exception {
        s.loginStaff(context, "MRIS_meera", "teach123");
        LeaveSummaryActivity activity = Robolectric.buildActivity(LeaveSummaryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerLeaves);
        StandIn.waitFor(() -> Rows.withText(list, "Meera Pillai") != null);

        View row = Rows.withText(list, "Meera Pillai");
        assertEquals("Pending", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.layoutApproveReject).getVisibility());
        TextView reason = row.findViewById(R.id.txtReasonNew);
        assertEquals("Family function", reason.getText().toString());
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue("the reason shows on a row without remarks", reason.isShown());
        // Another class's student leave stays out of a teacher's own summary.
        assertNull(Rows.withText(list, "Riya Das"));
    }
}
