/*
 * Tests the admin's teacher attendance screen, which setUp builds once three teachers have loaded.
 * Marking a teacher in takes a switch on that teacher's row and then the TeacherAttendanceDialog's
 * mark action. The server record for the day is found by AttendanceDate, written in the same
 * format as the today field. Finalizing hides the button and sets IsFinal, and an out time without
 * an in time is refused before any record exists. The menu's action_all item opens
 * FreeTeachersActivity, built here from the captured Intent.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.TeacherAttendanceDialog;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TeacherAttendanceActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Computed once per test instance as MM/dd/yyyy in English, the same form the record's
     * AttendanceDate is looked up by. A test that runs across midnight compares against the
     * earlier day.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
    private StandIn s;
    private TeacherAttendanceActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        s = StandIn.start();
        s.loginStaff(context, "MRIS_admin", "admin123");
        activity = Robolectric.buildActivity(TeacherAttendanceActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerTeachers);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void adminMarksATeacherInNowAndFinalizesTheDay() {
        Rows.withText(list, "Vikram Sen").findViewById(R.id.switch_compat_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switch opens a TeacherAttendanceDialog rather than saving at once, and that dialog's
        // mark action sends the in time.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherAttendanceDialog) {
                f.getView().findViewById(R.id.txt_mark_attendance).performClick();
            }
        }
        // Two conditions must hold: the day's record exists, and the row's text shows a digit
        // after "In: ", so the list has refreshed too. The row is looked up anew on each poll
        // because rebinding may replace its view.
        StandIn.waitFor(() -> s.server.find("TeacherAttendance", "AttendanceDate", today) != null
                && ((TextView) Rows.withText(list, "Vikram Sen").findViewById(R.id.txtInTime)).getText().toString().matches("In: .*\\d.*"));
        // The first teacher in the day's record is the one just marked, since no other teacher is
        // marked in this test.
        JsonElement in = s.server.find("TeacherAttendance", "AttendanceDate", today)
                .getAsJsonArray("Teachers").get(0).getAsJsonObject().get("InDateTime");
        // The in time begins with today written as a three-letter month, day and year with spaces,
        // a different format from the AttendanceDate key.
        assertTrue(in.getAsString().startsWith(new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date())));

        activity.findViewById(R.id.btnFinalize).performClick();
        StandIn.waitFor(() -> activity.findViewById(R.id.btnFinalize).getVisibility() == View.GONE);
        assertTrue(s.server.find("TeacherAttendance", "AttendanceDate", today).get("IsFinal").getAsBoolean());
    }

    @Test
    public void outTimeBeforeInTimeIsRefused() {
        Rows.withText(list, "Meera Pillai").findViewById(R.id.switch_compat_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter in timing for the teacher first.", ShadowToast.getTextOfLatestToast());
        // No record for today shows the refusal came before anything was stored.
        assertNull(s.server.find("TeacherAttendance", "AttendanceDate", today));
    }

    @Test
    public void freeTeachersOfEachPeriod() {
        shadowOf(activity).clickMenuItem(R.id.action_all);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started Intent is only recorded, never run, so the test builds FreeTeachersActivity
        // from it itself.
        FreeTeachersActivity free = Robolectric.buildActivity(FreeTeachersActivity.class, started).setup().get();
        RecyclerView periods = free.findViewById(R.id.recyclerFreeTeachers);
        StandIn.waitFor(() -> periods.getAdapter().getItemCount() == 3);
        View first = Rows.withText(periods, "Period 1");
        assertNotNull(first);
        // The free teachers of a period appear in one text, joined by a comma and a space.
        assertEquals("Meera Pillai, Rahul Das", ((TextView) first.findViewById(R.id.txt_freeTeachers)).getText().toString());
    }
}
