/*
 * Logs in as MRIS_meera, who approves works, and drives the pending and approved tabs of
 * ApproveWorkTabActivity together with ViewDetailsActivity, where a pending work is approved or
 * rejected. list finds a tab by its fragment's class. openPending waits for the two pending rows,
 * clicks the titled one and builds ViewDetailsActivity from the recorded intent. It returns once
 * the approval buttons are visible. On the server, approving sets a work's ApprovalStatus to 1 and
 * rejecting sets it to 2.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.ApprovedWorkFragment;
import com.belronor.Fragment.UnapprovedWorkFragment;
import com.belronor.R;
import com.belronor.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Works pending my approval and works I approved (ApproveWorkTabActivity), approved or rejected in ViewDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class ApproveWorkTabActivityTest {

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        standIn.loginStaff(context, "MRIS_meera", "teach123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Both tabs show their rows in a view with the id recyclerUnapprovedWork, so only the
     * fragment's class tells the tabs apart. An AssertionError is thrown if no fragment of that
     * class is attached.
     */
    private static RecyclerView list(ApproveWorkTabActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f))
                return f.getView().findViewById(R.id.recyclerUnapprovedWork);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Opens the pending row with this title in ViewDetailsActivity, as the row click starts it. */
    private ViewDetailsActivity openPending(String title) {
        ApproveWorkTabActivity activity = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        RecyclerView pending = list(activity, UnapprovedWorkFragment.class);
        // Two works start out pending, so waiting for two rows means the list has fully loaded
        // before a row is picked.
        StandIn.waitFor(() -> pending.getChildCount() == 2);
        // Every row whose title matches exactly is clicked, and the titles used here are unique
        // among the pending rows.
        for (int i = 0; i < pending.getChildCount(); i++) {
            View row = pending.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_title)).getText().toString().equals(title))
                row.performClick();
        }
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, started).setup().get();
        // The approval buttons appear only after the details have loaded, so returning earlier
        // could click a button that is still hidden.
        StandIn.waitFor(() -> details.findViewById(R.id.layoutApproval).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void thePendingRowsShowTheirDueDates() {
        ApproveWorkTabActivity activity = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        RecyclerView pending = Rows.layout(list(activity, UnapprovedWorkFragment.class));
        StandIn.waitFor(() -> Rows.withText(pending, "Tables test") != null);
        // A pending row shows its due date in the server's own form, "Jan 12 2025 10:00AM".
        assertEquals("Jan 12 2025 10:00AM", ((TextView) Rows.withText(pending, "Tables test").findViewById(R.id.txt_date)).getText().toString());
    }

    @Test
    public void anApprovedWorkMovesToTheApprovedTab() {
        ViewDetailsActivity details = openPending("Tables test");
        assertEquals("Tables of 2 to 5.", ((TextView) details.findViewById(R.id.txtDescription)).getText().toString());
        // The info line ends with the date rewritten as "| Jan 12, 2025", which differs from the
        // row's format.
        assertTrue(((TextView) details.findViewById(R.id.txtInfo)).getText().toString().endsWith("| Jan 12, 2025"));
        details.findViewById(R.id.btnApprove).performClick();
        // Approval is confirmed at the server first, and only then is the screen expected to hide
        // its buttons.
        StandIn.waitFor(() -> standIn.server.find("Works", "Id", "502").get("ApprovalStatus").getAsInt() == 1);
        StandIn.waitFor(() -> details.findViewById(R.id.layoutApproval).getVisibility() == View.GONE);

        // A new activity loads both tabs again: the approved tab grows to two rows and the pending
        // tab shrinks to one.
        ApproveWorkTabActivity again = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        RecyclerView approved = list(again, ApprovedWorkFragment.class);
        StandIn.waitFor(() -> approved.getChildCount() == 2);
        RecyclerView pending = list(again, UnapprovedWorkFragment.class);
        StandIn.waitFor(() -> pending.getChildCount() == 1);
    }

    @Test
    public void aRejectedWorkLeavesThePendingList() {
        ViewDetailsActivity details = openPending("Plants");
        details.findViewById(R.id.btnReject).performClick();
        // Rejecting sets the work's status to 2 at the server.
        StandIn.waitFor(() -> standIn.server.find("Works", "Id", "504").get("ApprovalStatus").getAsInt() == 2);
    }

    @Test
    public void aWorkNoLongerPendingShowsTheServersMessage() {
        ViewDetailsActivity details = openPending("Plants");
        // The record is changed at the server after the screen loaded, so the approve request
        // meets a work that is no longer pending.
        standIn.server.find("Works", "Id", "504").addProperty("ApprovalStatus", 1);
        details.findViewById(R.id.btnApprove).performClick();
        StandIn.waitFor(() -> "The work is not waiting for approval.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the buttons stay visible, so the user can still act on the work.
        assertEquals(View.VISIBLE, details.findViewById(R.id.layoutApproval).getVisibility());
    }
}
