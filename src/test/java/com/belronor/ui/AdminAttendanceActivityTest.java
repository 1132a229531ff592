/*
 * Checks the admin's attendance screen for one chosen date. The screen shows a summary per class
 * and a list of regular absentees, and tapping a class row opens that class's detail. setUp starts
 * a fresh StandIn and logs in as the admin before each test.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdminAttendanceActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn s;

    @Before
    public void setUp() throws Exception {
        s = StandIn.start();
        s.loginStaff(context, "MRIS_admin", "admin123");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void adminSeesTheDaysSummaryAndRegularAbsentees() {
        AdminAttendanceActivity activity = Robolectric.buildActivity(AdminAttendanceActivity.class).setup().get();
        RecyclerView summary = activity.findViewById(R.id.recyclerAttendance);
        RecyclerView absentees = activity.findViewById(R.id.recyclerAbsentees);
        // Tapping the date field shows the picker dialog under the tag "date_dialog", which is how
        // the test finds it.
        activity.findViewById(R.id.txtDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Calling the picker's own listener has the same effect as the user choosing a date; the
        // month is zero-based, so 2025, 0, 7 is 7 January 2025.
        picker.getOnDateSetListener().onDateSet(picker, 2025, 0, 7);
        // Both lists fill from server answers, and waiting for both avoids asserting on a
        // half-loaded screen.
        StandIn.waitFor(() -> summary.getAdapter().getItemCount() == 1 && absentees.getAdapter().getItemCount() == 1);

        assertNotNull(Rows.withText(summary, "I  A"));
        assertNotNull(Rows.withText(summary, "0"));
        assertNotNull(Rows.withText(absentees, "Student Name : Kabir Mehta"));

        Rows.withText(summary, "I  A").performClick();
        // getNextStartedActivity returns the intent recorded by the row click; no activity is
        // actually launched.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped class's id, 2, under the ID extra.
        assertEquals(2, detail.getIntExtra("radicalseedsteachers.intent.extra.ID", 0));
    }
}
