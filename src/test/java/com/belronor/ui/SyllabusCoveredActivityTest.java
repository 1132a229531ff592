/*
 * Tests syllabus coverage as teacher MRIS_vikram for class 1. The subjects screen lists two
 * subjects and opens the topics screen for a tapped one. The topics screen marks a topic covered,
 * adds one through two nested dialogs, and deletes one after a confirmation. Helpers follow one
 * pattern: click, idle the main looper so posted dialogs and fragments appear, then take the
 * newest matching dialog. Server state is read through standIn.server.find, and waitFor bridges
 * the asynchronous requests.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Syllabus coverage: a class's subjects (SyllabusCoveredActivity), a subject's topics (SyllabusCoveredNextScreen). */
@RunWith(RobolectricTestRunner.class)
public class SyllabusCoveredActivityTest {

    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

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

    @Test
    public void listsTheClassSubjectsWithTopicsLeft() {
        SyllabusCoveredActivity activity = Robolectric.buildActivity(SyllabusCoveredActivity.class,
                new Intent(context, SyllabusCoveredActivity.class).putExtra(X + "CLASS_ID", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait counts laid-out children rather than adapter items, because the row views are
        // read straight after it.
        StandIn.waitFor(() -> list.getChildCount() == 2);
        // English's title is "English (2)" while Mathematics shows a bare name, and the test reads
        // the bracketed number as topics left.
        assertEquals("English (2)", ((TextView) list.getChildAt(0).findViewById(R.id.txt_syllabus_title)).getText().toString());
        assertEquals("Mathematics", ((TextView) list.getChildAt(1).findViewById(R.id.txt_syllabus_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SyllabusCoveredNextScreen.class.getName(), started.getComponent().getClassName());
        // The SUBJECT extra carries the tapped subject's id, 1 for the first row.
        assertEquals(1, started.getIntExtra(X + "SUBJECT", 0));
    }

    /** As AllTeacherTimeTableFragment opens it. */
    private SyllabusCoveredNextScreen openTopics(int expectedRows) {
        Intent intent = new Intent(context, SyllabusCoveredNextScreen.class)
                .putExtra(X + "CLASS_ID", 1)
                .putExtra(X + "CLASS_NAME", "I-A")
                .putExtra(X + "DATE", "Jan 10, 2025")
                .putExtra(X + "SUBJECT", 1)
                .putExtra(X + "TEACHER_CLASS_ID", 11);
        SyllabusCoveredNextScreen activity = Robolectric.buildActivity(SyllabusCoveredNextScreen.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // expectedRows lets each caller wait for its known topic count before touching any row.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == expectedRows);
        return activity;
    }

    /**
     * Searches only laid-out children, matching on the sub-topic text. A missing row fails the
     * test with the sub-topic in the message.
     */
    private static View row(SyllabusCoveredNextScreen activity, String subTopic) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_syllabus_details)).getText().toString().equals(subTopic))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row " + subTopic);
    }

    private static boolean covered(StandIn standIn, String syllabusId) {
        // Reads the Syllabus record whose SyllabusId equals the given text. A missing record makes
        // this throw NullPointerException.
        return standIn.server.find("Syllabus", "SyllabusId", syllabusId).get("IsCovered").getAsBoolean();
    }

    /** The fab's SyllabuDialog, "add", then the topic dialog filled and saved. */
    private static void addTopic(SyllabusCoveredNextScreen activity, String topic, String subTopic) {
        activity.findViewById(R.id.fab).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The last DialogFragment in the manager's list is taken as the choice dialog. If none is
        // shown, choice stays null and the click below throws.
        DialogFragment choice = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment)
                choice = (DialogFragment) f;
        }
        choice.getDialog().findViewById(R.id.txtAddSyllabus).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the topic dialog: a loading dialog of a reload still under way may have opened after it
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog)
                dialog = (AlertDialog) shown;
        }
        List<EditText> fields = new ArrayList<>();
        // Fields are collected depth first, so the first EditText is the topic and the second the
        // sub-topic. Swapping their order in the layout swaps what each receives.
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(topic);
        fields.get(1).setText(subTopic);
        // The positive button saves, and idling lets its toast or request start.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText)
            fields.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    @Test
    public void aTopicIsMarkedCoveredAddedAndDeleted() {
        SyllabusCoveredNextScreen activity = openTopics(3);
        // Toggling the switch on the "Plurals" row should set IsCovered on SyllabusId 2, the
        // record the test expects behind that row.
        row(activity, "Plurals").findViewById(R.id.switch_compat).performClick();
        StandIn.waitFor(() -> covered(standIn, "2"));

        addTopic(activity, "Verbs", "Tenses");
        // Four items means the three loaded rows plus the new Verbs/Tenses row.
        StandIn.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 4);
        assertEquals("Verbs", standIn.server.find("Syllabus", "SubTopics", "Tenses").get("Topic").getAsString());

        // The row menu opens a confirmation dialog whose positive button deletes. The record with
        // sub-topic "Action words" vanishing from the server proves the delete.
        row(activity, "Action words").findViewById(R.id.imgMenu).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> standIn.server.find("Syllabus", "SubTopics", "Action words") == null);
    }

    @Test
    public void aTopicWithoutSubTopicIsRefused() {
        SyllabusCoveredNextScreen activity = openTopics(3);
        addTopic(activity, "Verbs", "");
        assertEquals("Please enter the topic and sub-topic.", ShadowToast.getTextOfLatestToast());
        // The server still holds 4 Syllabus records, one more than the 3 rows shown for subject 1,
        // so the refused add sent nothing.
        assertEquals(4, standIn.server.list("Syllabus").size());
    }
}
