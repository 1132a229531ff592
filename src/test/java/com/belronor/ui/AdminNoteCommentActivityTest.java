/*
 * Covers AdminNoteCommentActivity for both roles: a parent lists and writes notes about their
 * child, and the admin reads every parent's notes with their comments. openParentNotes logs in
 * parent 9000000101 for student 301 and opens the list with the student and parent ids that login
 * left in Preferences. openNoteForm taps the add button and builds the FragmentHolderActivity that
 * the list asked to start for a result. After a save, the form's RESULT_OK is handed back to the
 * list so that it reloads. What reached the server is checked through standIn.server.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.AdminContactFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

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

/** Parents' notes to the school: a parent writes one with a photo, the notes and their comments are read. */
@RunWith(RobolectricTestRunner.class)
public class AdminNoteCommentActivityTest {

    /**
     * Prefix shared by every intent extra key these screens read.
     */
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

    /** As the parent dashboard's messages button starts it. */
    private AdminNoteCommentActivity openParentNotes() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        Intent intent = new Intent(context, AdminNoteCommentActivity.class)
                .putExtra(X + "STUDENT_ID", Preferences.getStudentId(context))
                .putExtra(X + "PARENT_ID", Preferences.getParentId(context));
        return Robolectric.buildActivity(AdminNoteCommentActivity.class, intent).setup().get();
    }

    private FragmentHolderActivity openNoteForm(AdminNoteCommentActivity notes) {
        notes.findViewById(R.id.fab).performClick();
        // The add button starts the form for a result; peeking leaves the recorded intent in place
        // and returns it for building the form.
        Intent intent = Shadows.shadowOf(notes).peekNextStartedActivityForResult().intent;
        // The fragment tag extra decides which fragment FragmentHolderActivity hosts, and it must
        // be AdminContactFragment for the note form.
        assertEquals(AdminContactFragment.TAG, intent.getStringExtra(FragmentHolderActivity.EXTRA_FRAG_TAG));
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @Test
    public void aParentWritesANoteWithAPhoto() throws Exception {
        AdminNoteCommentActivity notes = openParentNotes();
        RecyclerView list = notes.findViewById(R.id.recycler_view);
        // The parent's list shows their own note but not "Bus timing", which the admin's list does
        // show, so the parent's list is filtered.
        StandIn.waitFor(() -> Rows.withText(list, "Leave on Friday") != null);
        assertNull(Rows.withText(list, "Bus timing"));

        FragmentHolderActivity form = openNoteForm(notes);
        form.findViewById(R.id.imgCamera).performClick();
        // The camera tap starts an activity for a result, and its recorded intent is needed to
        // deliver the answer back to the same request.
        Intent pick = Shadows.shadowOf(form).peekNextStartedActivityForResult().intent;
        // A small bitmap under "data" has the shape of a camera thumbnail result, which the form
        // takes as the note's photo.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, photo);
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Sports kit");
        ((EditText) form.findViewById(R.id.edtContent1)).setText("Riya's sports kit is torn.");
        // ButterKnife takes the next click once the main looper has run after the camera's.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSave).performClick();
        StandIn.waitFor(form::isFinishing);
        // A successful save finishes the form with RESULT_OK, the signal the list waits for.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        JsonObject note = standIn.server.find("ParentNotes", "Title", "Sports kit");
        assertEquals("301", note.get("StudentId").getAsString());
        // The stored image name is "AdminContract" followed by digits and ".jpg", and the same
        // name must be the first entry in the uploaded images.
        assertTrue(note.get("ImgName").getAsString().matches("AdminContract\\d+\\.jpg"));
        assertEquals(note.get("ImgName").getAsString(), standIn.server.list("ParentNoteImages").get(0).getAsString());

        // Handing the form's result back to the list as its caller makes the list load again, so
        // the new note shows up.
        Shadows.shadowOf(notes).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        StandIn.waitFor(() -> Rows.withText(list, "Sports kit") != null);
    }

    @Test
    public void aNoteWithoutTitleIsRefused() throws Exception {
        FragmentHolderActivity form = openNoteForm(openParentNotes());
        ((EditText) form.findViewById(R.id.edtContent1)).setText("No title here.");
        form.findViewById(R.id.btnSave).performClick();
        // The title is checked before any request, so the toast is immediate and the server still
        // holds only its two earlier notes.
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, standIn.server.list("ParentNotes").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNoteTheServerRefusesStaysOnTheForm() throws Exception {
        AdminNoteCommentActivity notes = openParentNotes();
        // A child of another parent: the school refuses the note.
        Preferences.setStudentId(context, "303");
        FragmentHolderActivity form = openNoteForm(notes);
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Sports kit");
        ((EditText) form.findViewById(R.id.edtContent1)).setText("The kit is torn.");
        form.findViewById(R.id.btnSave).performClick();
        // The server's refusal becomes this fixed toast, the count of notes stays at two, and the
        // form stays open so the parent can retry.
        StandIn.waitFor(() -> "Note not added.Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, standIn.server.list("ParentNotes").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theAdminReadsParentsNotesAndTheirComments() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        AdminNoteCommentActivity notes = Robolectric.buildActivity(AdminNoteCommentActivity.class,
                new Intent(context, AdminNoteCommentActivity.class)).setup().get();
        RecyclerView list = notes.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> Rows.withText(list, "Bus timing") != null);
        // The admin's rows also carry the student's name, here "Riya Das", next to each parent's
        // note.
        assertNotNull(Rows.withText(list, "Riya Das"));
        Rows.withText(list, "Leave on Friday").performClick();
        // Tapping a note loads its comments and shows them in an AlertDialog, so the test waits
        // until that dialog is the latest and visible.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Each comment in the dialog reads as the commenter's name, a colon and the text.
        assertTrue(message.getText().toString().contains("Asha Rao: Noted, thank you."));
    }
}
