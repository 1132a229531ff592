/*
 * Checks the outpass screens for a parent and for the admin, and the admin's list of today's
 * substitutions. Each test runs against a StandIn started before it and stopped after it. Rows
 * arrive after setup, so each test first waits in StandIn.waitFor for one known row text and only
 * then asserts on the others.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OutpassSubstitutionTest {
    /**
     * Set when the test instance is built; JUnit builds a new instance for every test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn s;

    @Before
    public void setUp() throws Exception {
        s = StandIn.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aParentSeesTheChildsOutpasses() throws Exception {
        s.loginParent(context, "9000000101", "parent123", 301);
        OutpassActivity activity = Robolectric.buildActivity(OutpassActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerOutpass);
        // Once this row exists the list has loaded, so the checks below need no further waiting.
        StandIn.waitFor(() -> Rows.withText(list, "Dental appointment") != null);

        // The outpass time is shown as "Jan 10, 2025  11:30AM", with two spaces. "Family function"
        // belongs to another student, so it is absent here.
        assertNotNull(Rows.withText(list, "Jan 10, 2025  11:30AM"));
        assertNull(Rows.withText(list, "Family function"));
    }

    /**
     * Logs in as admin and waits for the existing list, marked by "Family function". It then opens
     * the issue dialog from the fab, fills the admission number and description, confirms, and
     * idles the main looper so the work posted by the click runs. Returns the list so the caller
     * can wait for the outcome.
     */
    private RecyclerView issue(String admissionNo, String description) throws Exception {
        s.loginStaff(context, "MRIS_admin", "admin123");
        AdminOutpassActivity activity = Robolectric.buildActivity(AdminOutpassActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerOutpass);
        StandIn.waitFor(() -> Rows.withText(list, "Family function") != null);
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edtAdmissionNo)).setText(admissionNo);
        ((TextView) dialog.findViewById(R.id.edtDescription)).setText(description);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void theAdminIssuesAnOutpass() throws Exception {
        // Admission number "A102" resolves to student 302, Arjun Das; the new row shows both the
        // description and the student's name.
        RecyclerView list = issue("A102", "Sports meet");
        StandIn.waitFor(() -> Rows.withText(list, "Sports meet") != null);

        assertNotNull(Rows.withText(list, "Arjun Das"));
        assertEquals(302, s.server.find("Outpasses", "Description", "Sports meet").get("StudentId").getAsInt());
        assertEquals("Outpass issued.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownAdmissionNumberIsRefused() throws Exception {
        // An unknown number gets the server's message as a toast, and the server still holds only
        // its two outpasses.
        issue("Z999", "Sports meet");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No student found with this admission number.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, s.server.list("Outpasses").size());
    }

    @Test
    public void todaysSubstitutionsAreListed() throws Exception {
        JsonObject today = new JsonObject();
        // Dated today in MM/dd/yyyy, so the record counts as today's on whatever day the test
        // runs.
        today.addProperty("Date", new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date()));
        today.addProperty("SectionId", 11);
        today.addProperty("Period", "3");
        today.addProperty("SubjectTeacherId", 2);
        today.addProperty("AssignedTeacherId", 3);
        // Added to the server's list before login and before the screen is built, so the first
        // load already includes it.
        s.server.list("Substitutions").add(today);
        s.loginStaff(context, "MRIS_admin", "admin123");
        SubstitutionActivity activity = Robolectric.buildActivity(SubstitutionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerSubstitution);
        // Section 11 is shown as "I A" and assigned teacher 3 as "Meera Pillai"; no row for "II A"
        // appears.
        StandIn.waitFor(() -> Rows.withText(list, "Class Name: I A") != null);

        assertNotNull(Rows.withText(list, "Period: 3"));
        assertNotNull(Rows.withText(list, "Assigned Teacher: Meera Pillai"));
        assertNull(Rows.withText(list, "Class Name: II A"));
    }
}
