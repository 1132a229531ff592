/*
 * Opens PerformanceTabActivity as a logged-in teacher on the Term tab of class I, waits for its
 * single term row, and then runs the row's dot-menu actions by wrapping TermMenuClickListener in
 * TermMenuItemClickListener and passing it a RoboMenuItem. The tests check the report-card dialog
 * and the PDF view intent it starts, a declared result that the server records and the row then
 * shows, a report the server refuses, an answer that arrives after the screen is left, and the
 * dialog across a recreate. Every test starts from openTermTab's fresh server and login.
 */
package com.belronor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.belronor.model.TestTermItem;
import com.belronor.ui.PerformanceTabActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher's term tab (PerformanceTabActivity, TYPE "Term"): the class's term row and the actions
 * of its dot menu (TermMenuClickListener / TermMenuItemClickListener), run as the popup runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class TermMenuTest {
    private static final String X = "radicalseedsteachers.intent.extra.";
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn standIn;
    /**
     * Kept so that tests can recreate the screen or destroy it through StandIn.answerAfterLeaving.
     */
    private ActivityController<PerformanceTabActivity> controller;
    private PerformanceTabActivity activity;
    private RecyclerView list;

    @Before
    public void openTermTab() throws Exception {
        standIn = StandIn.start();
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        Intent intent = new Intent(context, PerformanceTabActivity.class)
                .putExtra(X + "SUBJECT", "Term 1").putExtra(X + "SUBID", "1").putExtra(X + "CLASS_ID", "1")
                .putExtra(X + "CLASS_NAME", "I").putExtra(X + "TYPE", "Term")
                .putExtra("extra_activity_from", "teacherPerformance");
        controller = Robolectric.buildActivity(PerformanceTabActivity.class, intent).setup();
        activity = controller.get();
        // The list and its adapter appear only after the term rows are fetched, so each pass finds
        // the view again and checks for null before counting rows.
        StandIn.waitFor(() -> {
            list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        // Laying the list out creates the row view that getChildAt(0) in pick and rowText relies
        // on.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * Builds the two listeners on the first row's holder and item, as the popup does, and then
     * idles the looper so that any fragment commit or posted work runs.
     */
    private void pick(int menuItemId) {
        View row = list.getChildAt(0);
        TestTermAdapter adapter = (TestTermAdapter) list.getAdapter();
        TestTermAdapter.ViewHolder holder = (TestTermAdapter.ViewHolder) list.getChildViewHolder(row);
        TestTermItem item = adapter.items.get(0);
        new TermMenuItemClickListener(new TermMenuClickListener(adapter, holder, item), holder.imgDot)
                .onMenuItemClick(new RoboMenuItem(menuItemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** "Prepare report card": ViewMarksDialog asks for the consolidated term-marks report and opens it. */
    @Test
    public void reportCardOpensTheConsolidatedTermMarks() {
        assertEquals("Class Name: I", rowText(R.id.txtClassName));
        assertEquals("Uploaded: Yes", rowText(R.id.txtUploaded));
        pick(R.id.prepare_report_card);
        // The dialog is added to the first page fragment's child manager under the tag
        // ViewMarksDialog.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("ViewMarksDialog");
        dialog.getView().findViewById(R.id.btnSave).performClick();
        // The test looks for the view intent on the application's shadow rather than on the
        // activity's.
        StandIn.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The PDF URL must end with the report path built for school MRIS and for the class and
        // term ids set up in openTermTab.
        assertTrue(open.getDataString(), open.getDataString().endsWith("ReportPDF/MRIS/TermMarks_1_1.pdf"));
    }

    /** "Declare result": the server records it and the row is fetched again showing it. */
    @Test
    public void declaringTheResultUpdatesTheRow() {
        assertEquals("Result Declared: No", rowText(R.id.txtResultDeclared));
        pick(R.id.declare_result);
        // The row is rebuilt after the refetch, so each pass finds the list again and lays it out
        // before reading the text.
        StandIn.waitFor(() -> {
            list = activity.findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.getChildCount() == 1 && rowText(R.id.txtResultDeclared).equals("Result Declared: Yes");
        });
        boolean declared = false;
        // The server must now hold a TermResultsDeclared entry whose ClassId and TermId are both
        // 1.
        for (JsonElement e : standIn.server.list("TermResultsDeclared")) {
            declared |= e.getAsJsonObject().get("ClassId").getAsInt() == 1 && e.getAsJsonObject().get("TermId").getAsInt() == 1;
        }
        assertTrue(declared);
    }

    /** The server refuses the report of a term whose marks are not uploaded; its message is shown. */
    @Test
    public void reportOfATermNotUploadedIsRefused() {
        // Removing the first TermsDone entry marks the term's marks as not uploaded, so the server
        // refuses the report.
        standIn.server.list("TermsDone").remove(0);
        pick(R.id.prepare_report_card);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("ViewMarksDialog");
        dialog.getView().findViewById(R.id.btnSave).performClick();
        StandIn.waitFor(() -> "Term marks of the class are not uploaded yet.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportCardAnsweredAfterTheTeacherLeftTheScreenIsDropped() {
        // The report request is held until the screen is destroyed; the failure that arrives
        // afterwards must show no toast.
        standIn.answerAfterLeaving("TermMarksOfClassReport", controller, () -> {
            pick(R.id.prepare_report_card);
            Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
            fragment.getChildFragmentManager().findFragmentByTag("ViewMarksDialog").getView().findViewById(R.id.btnSave).performClick();
        });
    }

    /** "Prepare report card" open when the term tab rotates: ViewMarksDialog closes, and the menu opens it again. */
    @Test
    public void theReportCardDialogOpenWhenTheTermTabRotatesClosesAndOpensAgain() {
        pick(R.id.prepare_report_card);

        // Recreating the screen must not bring back ViewMarksDialog.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().findFragmentByTag("ViewMarksDialog") != null));
        // the term's results fetched again, the pager's page is added after the one restored with the screen
        StandIn.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        // The page at index 1 is the newly fetched one, so its list, not the restored page's, is
        // laid out and used.
        list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        pick(R.id.prepare_report_card);
        // Picking the menu item on the new page opens the dialog again, now in that page's child
        // manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager()
                .findFragmentByTag("ViewMarksDialog") != null);
    }
}
