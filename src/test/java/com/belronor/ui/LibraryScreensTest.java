/*
 * Robolectric tests of the library screens: the books issued to a teacher or to a parent's child,
 * issuing a book by admission number, refusing an unknown number, returning a book from the book
 * list and from a student's history, and the return dialog across recreation. setUp only starts
 * StandIn, so each test logs in as its own account, and tearDown stops StandIn. The rows and text
 * helpers wait for an adapter's count, lay the list out and read a row's text. openIssue reads the
 * server's BookIssues so a test can check whether an issue or a return took effect.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.ReturnBookDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    private StandIn standIn;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Waits until the adapter exists and holds count items, then measures and lays the list out at
     * 1000 by 4000 pixels so child views exist; without the layout, getChildAt returns null. The
     * same list is returned so calls can chain.
     */
    static RecyclerView rows(RecyclerView list, int count) {
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Reads the text of the TextView with this id inside a row; the cast fails if the id names a
     * view of another type.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first BookIssues record for this book whose DateOfReturn is empty, meaning the
     * book is still out, or null when there is none. Issuing makes the result non-null and
     * returning makes it null again.
     */
    private JsonObject openIssue(int bookMasterId) {
        for (JsonElement e : standIn.server.list("BookIssues")) {
            JsonObject issue = e.getAsJsonObject();
            if (issue.get("BookMasterId").getAsInt() == bookMasterId && issue.get("DateOfReturn").getAsString().isEmpty()) return issue;
        }
        return null;
    }

    @Test
    public void aTeacherSeesTheBooksIssuedToHim() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // Logged in as the teacher, exactly one issued book is listed.
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 1);
        assertEquals("Book Name - Matilda", text(list.getChildAt(0), R.id.txt_book_name));
    }

    @Test
    public void aParentSeesTheNamesOfTheBooksIssuedToTheChild() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 2);
        assertEquals("Book Name - The Jungle Book", text(list.getChildAt(0), R.id.txt_book_name));
        assertEquals("Book Name - Charlotte's Web", text(list.getChildAt(1), R.id.txt_book_name));
    }

    @Test
    public void staffIssueABookByAdmissionNumber() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        SearchLibraryBookActivity activity = Robolectric.buildActivity(SearchLibraryBookActivity.class).setup().get();
        // Row 3 of the 4 books is tied by this test to BookMasterId 4; it is on the shelf, so its
        // action reads Issue.
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 4);
        View row = list.getChildAt(3);
        assertEquals("Issue", text(row, R.id.txtIssue));
        row.findViewById(R.id.txtIssue).performClick();
        // Idling the main looper runs the work the click posted, so the admission-number dialog is
        // showing before getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The admission field is found by walking the dialog's view tree rather than by an id.
        EditText admissionNo = findEditText(dialog.getWindow().getDecorView());
        admissionNo.setText("A103");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> openIssue(4) != null);
        // Admission number A103 should be stored on the new issue record as student 303.
        assertEquals(303, openIssue(4).get("StudentId").getAsInt());
        // After issuing, the same row's action switches to Return; rows is called on each poll so
        // the reloaded rows are laid out again.
        StandIn.waitFor(() -> "Return".equals(text(rows(list, 4).getChildAt(3), R.id.txtIssue)));
    }

    @Test
    public void anUnknownAdmissionNumberIsRefused() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        SearchLibraryBookActivity activity = Robolectric.buildActivity(SearchLibraryBookActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 4);
        // Calls issueBook directly, skipping the dialog, with a book built from JSON that holds
        // only BookMasterId 4 and a name.
        com.belronor.model.BookIssue book = new com.google.gson.Gson().fromJson("{\"BookMasterId\":4,\"Name\":\"Number Fun\"}", com.belronor.model.BookIssue.class);
        activity.issueBook(book, "Z999");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal toast names the unknown number, and no open issue for book 4 is created.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Z999"));
        assertEquals(null, openIssue(4));
    }

    /**
     * Finds the row showing Return, taps its action, then idles so the return dialog is showing.
     */
    private static void tapReturn(SearchLibraryBookActivity activity) {
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 4);
        Rows.withText(list, "Return").findViewById(R.id.txtIssue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReturnDialogOpenWhenTheBookListRotatesClosesAndOpensAgain() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<SearchLibraryBookActivity> controller = Robolectric.buildActivity(SearchLibraryBookActivity.class).setup();
        tapReturn(controller.get());

        // recreate destroys and rebuilds the activity as on rotation; the dialog from the old
        // instance must not come back, and a new tap must open it again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SearchLibraryBookActivity activity = controller.get();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReturnBookDialog));
        tapReturn(activity);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReturnBookDialog));
    }

    @Test
    public void aStudentsBookIsFoundByAdmissionNumberAndReturned() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        BookHistoryActivity activity = Robolectric.buildActivity(BookHistoryActivity.class,
                new Intent(context, BookHistoryActivity.class).putExtra("extra_activity_from", "Student Library Card")).setup().get();
        // Waiting for the class spinner's adapter ensures the screen's first load is done before
        // the search runs.
        StandIn.waitFor(() -> ((android.widget.Spinner) activity.findViewById(R.id.spnClassName)).getAdapter() != null);
        EditText search = activity.findViewById(R.id.edtSearch);
        search.setText("A101");
        // The search is started through the keyboard's search action.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A101 has 2 history rows; the second, row 1, is the one still open, so it carries a
        // Return action.
        RecyclerView list = rows(activity.findViewById(R.id.recyclerBookHistory), 2);
        View open = list.getChildAt(1);
        assertEquals("Book Name - Charlotte's Web", text(open, R.id.txt_book_name));
        assertEquals("Student name - Riya Das", text(open, R.id.txt_student_name));
        open.findViewById(R.id.txtReturn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The return dialog shows the same book name as the row it was opened from.
        assertEquals("Book Name - Charlotte's Web", ((TextView) dialog.findViewById(R.id.txtBookName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtRemark)).setText("Good condition");
        dialog.findViewById(R.id.btnSave).performClick();
        // Saving with a remark should give book 2's issue a return date, so openIssue then finds
        // no open issue.
        StandIn.waitFor(() -> openIssue(2) == null);
    }

    /**
     * Depth-first search that returns the first EditText under view, the view itself included, or
     * null when there is none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aReturnAnsweredAfterTheUserLeftIsDropped() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        ActivityController<SearchLibraryBookActivity> controller = Robolectric.buildActivity(SearchLibraryBookActivity.class).setup();
        // A success reply is given for ReturnBook; the action opens the return dialog and taps
        // Save, so that request is sent inside answerAfterLeaving.
        standIn.answerAfterLeaving("ReturnBook", SchoolServer.success("Book returned."), controller, () -> {
            tapReturn(controller.get());
            StandIn.enableClicks();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        });
    }
}
