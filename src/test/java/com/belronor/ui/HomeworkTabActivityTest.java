/*
 * Robolectric tests of a teacher's homework screens against StandIn's server: the class's works
 * list with its inactive filter and restore, paging past a full page, saving a new work, and
 * refusing one without a description. setUp starts StandIn and logs in as a staff account before
 * each test, and tearDown stops it. openWorks builds HomeworkTabActivity with the extras a
 * timetable period gives. Tests then poll with StandIn.waitFor until rows or server records
 * change, and read those records through standIn.server. The last test hands the screen's setup to
 * answerAfterLeaving together with the works request name.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.NewHomeworkFragment;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A teacher's works of a class (HomeworkTabActivity with PreviousHomeworkFragment) and a new work. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTabActivityTest {

    /**
     * Prefix put before every extra key in the intents this class builds.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    /**
     * Runs before each test: a new StandIn is started and a staff account is logged in, so every
     * screen opened below acts as that teacher.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As a period of the teacher's or the class's timetable opens it (TimeTableActivity, AllTeacherTimeTableFragment). */
    private HomeworkTabActivity openWorks() {
        // setup() takes the activity through create, start and resume, so it is visible and laid
        // out before a test touches it.
        return Robolectric.buildActivity(HomeworkTabActivity.class, worksIntent()).setup().get();
    }

    /**
     * Extras keep the types given here (int class ids, a String teacher id, a boolean DATE),
     * because Android returns the default when an extra is read as another type.
     */
    private Intent worksIntent() {
        return new Intent(context, HomeworkTabActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", 11)
                .putExtra(X + "CLASS_ID", 1)
                .putExtra(X + "CLASS_NAME", "I-A")
                .putExtra(X + "SUBID", 1)
                .putExtra(X + "TEACHER_ID", "2")
                .putExtra(X + "DATE", true);
    }

    /**
     * getChildAt indexes laid-out child views, not adapter positions, so this matches a position
     * only while the list is scrolled to its top.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void listsTheClassWorksAndRestoresAnInactiveOne() {
        HomeworkTabActivity activity = openWorks();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Counting child views rather than adapter items also waits for the rows to be laid out,
        // so rowTitle can read them.
        StandIn.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Tables test", rowTitle(list, 0));
        assertEquals("Reading", rowTitle(list, 1));

        activity.findViewById(R.id.fab).performClick();
        // The dialog fragment is added before its Dialog exists, so both must be non-null before a
        // view inside it is looked up.
        StandIn.waitFor(() -> findDialog(activity) != null && findDialog(activity).getDialog() != null);
        findDialog(activity).getDialog().findViewById(R.id.txt_inactive_homework).performClick();
        // After the inactive option is chosen, the list is expected to hold the single inactive
        // work, Poem, in place of the two active ones.
        StandIn.waitFor(() -> list.getChildCount() == 1 && rowTitle(list, 0).equals("Poem"));

        // Tapping that row's status image should make the server mark work 503 active; the record
        // is looked up again on each poll.
        list.getChildAt(0).findViewById(R.id.img_approved_status).performClick();
        StandIn.waitFor(() -> standIn.server.find("Works", "Id", "503").get("IsActive").getAsBoolean());
    }

    @Test
    public void aLastFullPageKeepsTheListShownWhenTheNextPageIsEmpty() {
        // Adds 18 copies of work 501 with ids 400 to 417; they share every other field, so with
        // the 2 existing works the class lists 2 + 18 = 20, one full page.
        JsonObject reading = standIn.server.find("Works", "Id", "501");
        for (int id = 400; id < 418; id++) {
            JsonObject work = reading.deepCopy();
            work.addProperty("Id", id);
            standIn.server.list("Works").add(work);
        }
        HomeworkTabActivity activity = openWorks();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Taken right after setup, this is the loading dialog of the first page; the same object
        // is checked later to see the next page load.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 20 && !loading.isShowing());

        // Scrolling to the last row, 19, and laying out makes the list request the next page,
        // which the loading dialog showing again confirms.
        list.scrollToPosition(19);
        Rows.layout(list);
        assertTrue(loading.isShowing());
        // Once that empty page is answered, the list must stay visible with its 20 rows and the
        // no-record view hidden.
        StandIn.waitFor(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewWorkIsSavedAndListed() {
        // Opens NewHomeworkFragment inside FragmentHolderActivity with the extras the fragment is
        // given for class I-A.
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra(X + "frag_tag", NewHomeworkFragment.NEW_HOMEWORK_TAG)
                .putExtra(X + "DATE", true)
                .putExtra(X + "CLASS_NAME", "I-A")
                .putExtra(X + "TEACHER_CLASS_ID", 11);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        ((EditText) holder.findViewById(R.id.edtTitle)).setText("Spellings");
        ((EditText) holder.findViewById(R.id.edtDescription)).setText("Learn ten spellings.");
        ((EditText) holder.findViewById(R.id.edtDate)).setText("02/03/2025");
        holder.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes the holder with RESULT_OK once the server has the work, and the
        // stored work has ApprovalStatus 0.
        StandIn.waitFor(holder::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(holder).getResultCode());
        JsonObject work = standIn.server.find("Works", "WorkTitle", "Spellings");
        assertEquals(0, work.get("ApprovalStatus").getAsInt());

        // The reopened list holds the 2 earlier works plus the new one, 3 in all, with the new one
        // first.
        RecyclerView list = openWorks().findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Spellings", rowTitle(list, 0));
    }

    @Test
    public void aWorkWithoutDescriptionIsRefused() {
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra(X + "frag_tag", NewHomeworkFragment.NEW_HOMEWORK_TAG)
                .putExtra(X + "TEACHER_CLASS_ID", 11);
        // Only the date is filled and title and description stay empty; the expected message is
        // the one about the description.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        ((EditText) holder.findViewById(R.id.edtDate)).setText("02/03/2025");
        holder.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        // The server still has its 4 Works records and the screen stays open, so no work was
        // stored.
        assertEquals(4, standIn.server.list("Works").size());
        assertTrue(!holder.isFinishing());
    }

    /**
     * Returns the first DialogFragment among the activity's fragments, or null when none is
     * attached yet.
     */
    private static DialogFragment findDialog(HomeworkTabActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment)
                return (DialogFragment) f;
        }
        return null;
    }

    @Test
    public void theClassWorksAnsweredAfterTheTeacherLeftAreDropped() {
        // The controller is only built here; setup is passed as the action, so the screen's works
        // request is made inside answerAfterLeaving.
        ActivityController<HomeworkTabActivity> screen = Robolectric.buildActivity(HomeworkTabActivity.class, worksIntent());
        standIn.answerAfterLeaving("GetPreviousWorksV2", screen, screen::setup);
    }
}
