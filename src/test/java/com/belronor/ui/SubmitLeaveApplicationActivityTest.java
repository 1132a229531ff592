/*
 * Checks the leave form a parent submits for child 301. setUp logs in, builds the activity and
 * types the range "Feb 03, 2025" to "Feb 04, 2025" into the date fields, so each test only sets
 * the reason and presses submit. A valid reason stores a leave on the server, shows a toast and
 * finishes the activity. An empty reason shows a toast and leaves both the server list and the
 * screen as they were.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitLeaveApplicationActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn s;
    private SubmitLeaveApplicationActivity activity;

    @Before
    public void setUp() throws Exception {
        s = StandIn.start();
        s.loginParent(context, "9000000101", "parent123", 301);
        activity = Robolectric.buildActivity(SubmitLeaveApplicationActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.txtDateFrom)).setText("Feb 03, 2025");
        ((TextView) activity.findViewById(R.id.txtDateTo)).setText("Feb 04, 2025");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void parentAppliesForTheChildsLeave() {
        ((TextView) activity.findViewById(R.id.edtReason)).setText("Family wedding");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Finishing marks a completed submit, so the stored leave is read only after that.
        StandIn.waitFor(activity::isFinishing);

        // The new leave has LeaveId 2, since the server already holds one leave, as the size check
        // in the refusal test shows.
        JsonObject leave = s.server.find("Leaves", "LeaveId", "2");
        assertEquals(301, leave.get("StudentId").getAsInt());
        // The typed "Feb 03, 2025" reaches the server as "02/03/2025 12:00:00 AM", month first at
        // midnight. TotalDays is 2 because both Feb 03 and Feb 04 count.
        assertEquals("02/03/2025 12:00:00 AM", leave.get("DateFrom").getAsString());
        assertEquals(2, leave.get("TotalDays").getAsInt());
        assertEquals(0, leave.get("Status").getAsInt());
        assertEquals("Leave application submitted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyReasonIsRefused() {
        activity.findViewById(R.id.btnSubmit).performClick();
        // A single idle is enough for the toast to show, and the server list and activity state
        // are then checked without waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter the reason.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, s.server.list("Leaves").size());
        assertTrue(!activity.isFinishing());
    }
}
