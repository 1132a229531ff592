/*
 * Exercises the homework submission screen as a logged-in parent. open builds it with the extras
 * its caller uses and waits for the submission time label. A test then records a voice note, adds
 * remarks and submits, or reads the teacher's remarks. The recorder never runs: the test puts a
 * file in StorageHolder and feeds RESULT_OK back with a null data Intent. Results are checked in
 * the server's WorkSubmissions and UploadedWorkFiles lists.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.model.StorageHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A student submits a work (SubmitHomeworkActivity): a recorded voice note and remarks; the teacher's remarks. */
@RunWith(RobolectricTestRunner.class)
public class SubmitHomeworkActivityTest {

    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As ViewDetailsActivity's submit button opens it. */
    private SubmitHomeworkActivity open(int workId) {
        Intent intent = new Intent(context, SubmitHomeworkActivity.class)
                .putExtra(X + "WORK_ID", workId)
                .putExtra(X + "DESCRIPTION", "Read chapter 3 and write five new words.");
        SubmitHomeworkActivity activity = Robolectric.buildActivity(SubmitHomeworkActivity.class, intent).setup().get();
        // The label starting with "Submitted at:" marks the end of the screen's load, so no field
        // is touched before that.
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.txtSubmitAt)).getText().toString().startsWith("Submitted at:"));
        return activity;
    }

    @Test
    public void aVoiceNoteAndRemarksAreUploadedAndSubmitted() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        SubmitHomeworkActivity activity = open(501);
        File voice = new File(context.getCacheDir(), "riya_501.m4a");
        // Three bytes are enough, because only the file's name is checked on the server, never its
        // content.
        Files.write(voice.toPath(), new byte[]{1, 2, 3});

        activity.findViewById(R.id.imgRecordVoice).performClick();
        ShadowActivity.IntentForResult recorder = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AudioRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        // The result below carries a null Intent, so StorageHolder is the only route by which the
        // file can reach the activity, and it must be set before the result is delivered.
        StorageHolder.getInstance().setFile(voice);
        Shadows.shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_OK, null);
        // Idling runs whatever the result handling posted to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.edtRemarks)).setText("Read it twice.");
        activity.findViewById(R.id.btnSubmitHomework).performClick();
        RecyclerView files = activity.findViewById(R.id.recylerView);
        // One item in the file list after submit is the signal that the upload and submission are
        // done. Server state is then read without further waiting.
        StandIn.waitFor(() -> files.getAdapter().getItemCount() == 1);
        JsonObject submission = null;
        for (JsonElement e : standIn.server.list("WorkSubmissions")) {
            // Keeps the last submission of student 301. If none matched, submission stays null and
            // the next line throws NullPointerException.
            if (e.getAsJsonObject().get("StudentId").getAsInt() == 301)
                submission = e.getAsJsonObject();
        }
        assertEquals("Read it twice.", submission.get("Remarks").getAsString());
        assertEquals("riya_501.m4a", submission.getAsJsonArray("Files").get(0).getAsJsonObject().get("FileName").getAsString());
        assertTrue(standIn.server.list("UploadedWorkFiles").toString().contains("riya_501.m4a"));
    }

    @Test
    public void theTeachersRemarksAreShown() throws Exception {
        standIn.loginParent(context, "9000000102", "parent123", 303);
        // Student 303 opening work 501 sees an earlier submission: the teacher's remark "Good
        // work." and one listed file.
        SubmitHomeworkActivity activity = open(501);
        assertEquals("Good work.", ((TextView) activity.findViewById(R.id.txtTeacherRemarks)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recylerView)).getAdapter().getItemCount());
    }

    @Test
    public void aWorkOfAnotherClassShowsTheServersMessage() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        SubmitHomeworkActivity activity = open(504);
        ((EditText) activity.findViewById(R.id.edtRemarks)).setText("Done.");
        activity.findViewById(R.id.btnSubmitHomework).performClick();
        StandIn.waitFor(() -> "The work is not for this student.".equals(ShadowToast.getTextOfLatestToast()));
        // WorkSubmissions still has size 1 after the refused submit of work 504, so that submit
        // stored nothing.
        assertEquals(1, standIn.server.list("WorkSubmissions").size());
    }
}
