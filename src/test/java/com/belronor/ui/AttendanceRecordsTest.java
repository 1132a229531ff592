/*
 * Drives three attendance screens under Robolectric: a parent's list of records, a staff member's
 * view of one auto-attendance record, and the parent's month calendar hosted by
 * FragmentHolderActivity. Each test logs in first and builds the activity with the extras it
 * reads. It then waits with StandIn.waitFor until the asynchronous load has filled the adapter,
 * and only then asserts on rows or cells. The calendar tests either switch the default Locale,
 * which is restored in a finally block, or seed the server's Attendance list before the screen
 * opens.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.StudentAttendanceCalendarFargment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A student's records, one auto-attendance record's rows, and the parent's month calendar. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRecordsTest {
    /**
     * Prefix shared by the intent extra keys these tests put, such as X + "ID" and X +
     * "STUDENT_ID". Each key must match exactly what the screens read.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn s;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so every test logs in on its own.
        s = StandIn.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Reads a TextView in the row-th child that Rows.layout gives back. That index counts children
     * on screen, not adapter positions, so it matches adapter order only while the first rows are
     * the ones shown.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) Rows.layout(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void parentSeesTheChildsRecordsNewestFirst() throws Exception {
        s.loginParent(context, "9000000101", "parent123", 301);
        AttandanceDetailActivity activity = Robolectric.buildActivity(AttandanceDetailActivity.class,
                new Intent(context, AttandanceDetailActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // The load is asynchronous. Waiting for exactly two rows means the assertions below read
        // bound rows rather than an empty list.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 holds the Leave record and row 1 the Present one, the order the test name calls
        // newest first.
        assertEquals("Leave", text(list, 0, R.id.txtStatus));
        assertEquals("Present", text(list, 1, R.id.txtStatus));
    }

    @Test
    public void autoAttendanceRecordShowsItsStudents() throws Exception {
        s.loginStaff(context, "MRIS_admin", "admin123");
        // X + "ID" picks record 2. The title goes under AppUtils.extraTitle, which is its own key
        // and not built from X.
        AttendanceDetailActivity activity = Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent(context, AttendanceDetailActivity.class).putExtra(X + "ID", 2).putExtra(AppUtils.extraTitle, "I A")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAttendance);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Riya Das", text(list, 0, R.id.txtTitle));
        assertEquals("Leave", text(list, 0, R.id.txtStatus));
        // The second student of the same record is marked HalfLeave.
        assertEquals("HalfLeave", text(list, 1, R.id.txtStatus));
    }

    @Test
    public void unknownAttendanceRecordShowsTheServersMessage() throws Exception {
        s.loginStaff(context, "MRIS_admin", "admin123");
        // Record 99 is one the server does not know, so the screen shows the server's message as a
        // toast instead of rows.
        Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent(context, AttendanceDetailActivity.class).putExtra(X + "ID", 99)).setup();
        // Waits for any toast to appear before comparing its text, so a slow response does not
        // fail the assertion on null.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No attendance record found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMondayFirstCalendarStartsEachMonthWithItsFirstDay() throws Exception {
        // Saved so the finally block can put it back. Locale.UK makes Monday the first day of the
        // week, which is the layout under test.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.UK);
        try {
            s.loginParent(context, "9000000101", "parent123", 301);
            Intent intent = new Intent(context, FragmentHolderActivity.class)
                    .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StudentAttendanceCalendarFargment.FRAGMENT_TAG)
                    .putExtra(X + "STUDENT_ID", 301)
                    .putExtra(X + "name", "Attendance");
            ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
            FragmentHolderActivity activity = controller.get();
            GridView grid = activity.findViewById(R.id.gv_calendar);
            // a year holds months that begin on a Sunday, the last day of the UK's week
            for (int month = 0; month < 12; month++) {
                // Cells before the 1st are null. For example, a month opening on a Sunday has null
                // cells at positions 0 to 5 and its 1st at position 6, still below 7.
                int position = 0;
                while (grid.getAdapter().getItem(position) == null) {
                    position++;
                }
                // Items are yyyy-MM-dd strings, so a suffix of "-01" marks the 1st.
                assertTrue(position < 7 && ((String) grid.getAdapter().getItem(position)).endsWith("-01"));
                // Steps back one month, so twelve passes cover a year of starting weekdays. The
                // next pass reads the new month's cells without waiting.
                activity.findViewById(R.id.ib_prev).performClick();
            }
            // the months' loads still on their way answer no screen
            controller.pause().stop().destroy();
        } finally {
            // Restores the saved default so the Monday-first setting does not leak into other
            // tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void parentsMonthCalendarMarksTheAbsentDay() throws Exception {
        s.loginParent(context, "9000000101", "parent123", 301);
        // Formatted as MM/dd/yyyy, the form used by the seeded record's AttendanceDate. Using
        // today keeps the record in the month the calendar shows.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        // Adds record 9 to the server's Attendance list before the screen opens. It marks student
        // 301, the id the calendar is opened for, as absent.
        s.server.list("Attendance").add(JsonParser.parseString("{\"Id\": 9, \"TeacherClassId\": 11, \"AttendanceDate\": \"" + today
                + "\", \"Students\": [{\"StudentId\": 301, \"IsAbsent\": true, \"Remark\": 1}]}"));

        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StudentAttendanceCalendarFargment.FRAGMENT_TAG)
                .putExtra(X + "STUDENT_ID", 301)
                .putExtra(X + "name", "Attendance");
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gv_calendar);
        // Grid items use yyyy-MM-dd, so today's cell is found with that form, not the MM/dd/yyyy
        // form stored on the server.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        int position = 0;
        // An unbounded scan that relies on today's cell being in the grid the calendar opened on.
        while (!day.equals(grid.getAdapter().getItem(position))) {
            position++;
        }
        // Copied into a final local because the lambda below cannot capture the changing position.
        final int cell = position;
        // Calls getView with a null convertView on every poll, so each check reflects the
        // adapter's current data. It passes once the cell's background is a ColorDrawable of
        // exactly this colour, which happens after the absent record has loaded.
        StandIn.waitFor(() -> grid.getAdapter().getView(cell, null, grid).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) grid.getAdapter().getView(cell, null, grid).getBackground()).getColor() == Color.rgb(0xEF, 0x9A, 0x9A));
        assertNotNull(grid.getAdapter().getView(cell, null, grid));
    }
}
