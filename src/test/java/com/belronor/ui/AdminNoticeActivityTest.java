/*
 * Checks that AdminNoticeActivity, opened by the admin, shows one of three summaries depending on
 * the CALL_FROM extra. Without the extra it shows notices; "Syllabus Summary" and "Planner
 * Summary" select the other two. open builds the activity with the chosen extra and returns its
 * recycler view for the checks.
 */
package com.belronor.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The admin's summaries of notices, syllabus and planner (AdminNoticeActivity, as the dashboards start it). */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticeActivityTest {

    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        standIn.loginStaff(context, "MRIS_admin", "admin123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private RecyclerView open(String callFrom) {
        Intent intent = new Intent(context, AdminNoticeActivity.class);
        // Leaving the extra out selects the notice summary, as the first case shows.
        if (callFrom != null)
            intent.putExtra(X + "CALL_FROM", callFrom);
        return Robolectric.buildActivity(AdminNoticeActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
    }

    @Test
    public void theAdminReadsTheNoticeSyllabusAndPlannerSummaries() {
        RecyclerView notices = open(null);
        // The adapter stays null until the first answer arrives, so it is checked before counting
        // the two notice rows.
        StandIn.waitFor(() -> notices.getAdapter() != null && Rows.layout(notices).getChildCount() == 2);
        assertNotNull(Rows.withText(notices, "Science fair"));

        RecyclerView syllabus = open("Syllabus Summary");
        StandIn.waitFor(() -> syllabus.getAdapter() != null && Rows.withText(syllabus, "I A (English)") != null);
        // A syllabus row gives the teacher's name and how many topics of the class's subject are
        // covered, here 1 of 3.
        assertNotNull(Rows.withText(syllabus, "Vikram Sen: 1 of 3 topics covered"));

        RecyclerView planner = open("Planner Summary");
        StandIn.waitFor(() -> Rows.withText(planner, "I A (Mathematics)") != null);
        // The planner summary lists each class and subject heading with the planned text beneath
        // it.
        assertNotNull(Rows.withText(planner, "Tables of 2 and 3."));
    }
}
