/*
 * Checks that a teacher can copy a subject's syllabus from class 1 to the other sections they
 * teach, and that a save with no section chosen is refused. open() builds the copy screen with the
 * extras it is given from the syllabus screen and waits for the one other section to appear.
 * topics() counts subject 1's Syllabus records for a class, reading them fresh from the server on
 * every call so that waitFor can poll it.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A subject's syllabus copied to the teacher's other sections (CopyHomeworkActivity). */
@RunWith(RobolectricTestRunner.class)
public class CopyHomeworkActivityTest {

    /**
     * Prefix of every intent extra key the copy screen reads.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        // Logs in as the teacher with id 2, the TEACHER_ID that open() passes.
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As SyllabusCoveredNextScreen's "copy" opens it. */
    private CopyHomeworkActivity open() {
        Intent intent = new Intent(context, CopyHomeworkActivity.class)
                .putExtra(X + "TEACHER_ID", 2)
                .putExtra(X + "CLASS_ID", 1)
                .putExtra(X + "SUBID", 1);
        CopyHomeworkActivity activity = Robolectric.buildActivity(CopyHomeworkActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // getChildCount counts laid-out child views, not adapter items. The one child is the
        // teacher's other section, II-A.
        StandIn.waitFor(() -> list.getChildCount() == 1);
        return activity;
    }

    private int topics(int classId) {
        int count = 0;
        // Matches class and subject 1 against every Syllabus record on each call, so no count is
        // cached between polls.
        for (JsonElement e : standIn.server.list("Syllabus")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("ClassId").getAsInt() == classId && t.get("SubjectId").getAsInt() == 1)
                count++;
        }
        return count;
    }

    @Test
    public void theSyllabusIsCopiedToTheSelectedSection() {
        CopyHomeworkActivity activity = open();
        CheckBox section = ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getChildAt(0).findViewById(R.id.checkBox);
        assertEquals("II-A", section.getText().toString());
        section.performClick();
        activity.findViewById(R.id.btnSave).performClick();
        // Saving with II-A ticked copies class 1's three subject-1 topics into class 2.
        StandIn.waitFor(() -> topics(2) == 3);
    }

    @Test
    public void savingWithoutASectionIsRefused() {
        CopyHomeworkActivity activity = open();
        activity.findViewById(R.id.btnSave).performClick();
        // Without a ticked section, the toast appears and class 2 receives no topics.
        assertEquals("Please select atleast one section.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, topics(2));
    }
}
