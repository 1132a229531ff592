/*
 * Robolectric tests that build app screens, act on their views as a user would, and then check
 * both what the screen shows and the records held by standIn.server. Each test gets a fresh
 * StandIn from setUp, which tearDown stops, so data one test changes (a deleted document, a new
 * query, a switched session) is not seen by the next. Tests that need a user log in through
 * standIn before building the activity. rows, from LibraryScreensTest, is used to check that a
 * list shows a given number of rows, and it returns that list.
 */
package com.belronor.ui;

import static com.belronor.ui.LibraryScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentsAndQueriesTest {
    private StandIn standIn;
    /**
     * The Robolectric application context, used for logging in and for the cache folder that holds
     * the picked file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Start can throw, which is why setUp declares Exception.
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aParentListsAndDeletesADocument() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class).setup().get();
        // The list starts with two documents, and the server keeps one after the delete, so the
        // list shows every document in Documents.
        RecyclerView list = rows(activity.findViewById(R.id.recyclerDocuments), 2);
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // Running the main looper lets the confirm dialog opened by the click be shown before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the list is down to one row, so the server count is checked only after the
        // delete has finished.
        rows(list, 1);
        assertEquals(1, standIn.server.list("Documents").size());
    }

    @Test
    public void aPickedImageIsUploadedAndShowsInTheList() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerDocuments), 2);
        // Three bytes are enough, because the test checks only the file name that reaches the
        // server.
        java.io.File picked = new java.io.File(context.getCacheDir(), "report_301.jpg");
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        java.util.ArrayList<com.darsh.multipleimageselect.models.Image> images = new java.util.ArrayList<>();
        // The Image's path is the real cache file, so the activity can read it from disk.
        images.add(new com.darsh.multipleimageselect.models.Image(1, picked.getName(), picked.getPath(), true));
        // the picker's answer to request 234, as AlbumSelectActivity gives it
        activity.onActivityResult(234, Activity.RESULT_OK, new android.content.Intent().putParcelableArrayListExtra("images", images));
        // The upload is asynchronous, so the test polls until a third record appears; the new one
        // is appended at index 2.
        StandIn.waitFor(() -> standIn.server.list("Documents").size() == 3);
        assertEquals("report_301.jpg", standIn.server.list("Documents").get(2).getAsJsonObject().get("FileName").getAsString());
        // The list is reloaded by hand and then expected to show three rows.
        activity.loadDocuments();
        rows(list, 3);
    }

    @Test
    public void anAdmissionQueryIsSubmitted() {
        // No login happens here, and the form is submitted without one.
        AdmissionQueryActivity activity = Robolectric.buildActivity(AdmissionQueryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtClassPassed)).setText("UKG");
        ((EditText) activity.findViewById(R.id.edtStudentName)).setText("Tara Sen");
        ((EditText) activity.findViewById(R.id.edtFatherName)).setText("Dev Sen");
        ((TextView) activity.findViewById(R.id.edtDob)).setText("Jan 05, 2019");
        ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText("9000000200");
        ((EditText) activity.findViewById(R.id.edtPreviousSchool)).setText("Little Stars");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Running the looper shows the validation toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter admission required for class.", ShadowToast.getTextOfLatestToast());
        // The failed check posted nothing to the server.
        assertEquals(0, standIn.server.list("AdmissionQueries").size());

        ((EditText) activity.findViewById(R.id.edtAdmissionSought)).setText("I");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The server record is awaited first, then the dialog that follows it.
        StandIn.waitFor(() -> standIn.server.list("AdmissionQueries").size() == 1);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Tara Sen", standIn.server.list("AdmissionQueries").get(0).getAsJsonObject().get("StudentName").getAsString());
    }

    @Test
    public void choosingASessionSwitchesItAndReturnsOk() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        AdmissionQueriesListActivity activity = Robolectric.buildActivity(AdmissionQueriesListActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerAdmissionForm), 2);
        // The second row is the current session, so the first row is a different session.
        assertEquals("2024-2025 (current)", ((TextView) list.getChildAt(1).findViewById(R.id.txtSessionName)).getText().toString());
        list.getChildAt(0).performClick();
        // Clicking a session finishes the screen once the switch is done, so the test waits for
        // that instead of sleeping.
        StandIn.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // School MRIS now has the clicked row's session as its CurrentSession.
        assertEquals("01/04/2023-31/03/2024", standIn.server.find("Schools", "Code", "MRIS").get("CurrentSession").getAsString());
    }
}
