/*
 * Drives ViewDetailsActivity under Robolectric against a StandIn server, which each test starts
 * fresh and logs a parent into. Each test builds the activity from an intent carrying the extras a
 * list row passes. It then waits with StandIn.waitFor for the asynchronous loads to reach the
 * views. Finally it checks both the screen and the rows the server stored: the text, images,
 * comments and seen mark, the slide and attachment intents, and sending a comment, including an
 * empty one and an unknown work.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belronor.Fragment.PreviousHomeworkFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A work's or notice's detail (ViewDetailsActivity): text, images, comments, seen; a parent comments. */
@RunWith(RobolectricTestRunner.class)
public class ViewDetailsActivityTest {

    /**
     * Prefix of most extra keys; the title and file path keys come from AppUtils instead, so both
     * sources must match the keys the activity reads.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
        // Must run before the activity is built, since the seen marks and the commenter name
        // asserted later come from this login.
        standIn.loginParent(context, "9000000101", "parent123", 301);
    }

    @After
    public void tearDown() {
        // anEmptyCommentIsRefused counts exactly one WorkComments row, so no test may see the
        // comment another test added; a new server per test keeps them apart.
        standIn.stop();
    }

    /** The extras a work row of PreviousHomeworkFragment gives. */
    private ViewDetailsActivity open(int workId) {
        // Only the work id varies; the other extras mirror a PreviousHomeworkFragment row, and
        // CALL_FROM uses that class's simple name.
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra(X + "TYPE", "Homework")
                .putExtra(AppUtils.extraTitle, "Reading")
                .putExtra(X + "DESCRIPTION", "Read chapter 3")
                .putExtra(X + "SUBJECT", "English")
                .putExtra(X + "TEACHER", "Vikram Sen")
                .putExtra(X + "CLASS_NAME", "I-A")
                .putExtra(X + "WORK_ID", workId)
                .putExtra(X + "APPROVAL_STATUS", 1)
                .putExtra(X + "CALL_FROM", PreviousHomeworkFragment.class.getSimpleName())
                .putExtra(X + "enable_comment", true);
        // setup() runs create, start and resume, so the loads have begun on return, but their
        // answers land later; hence every check of loaded content sits behind waitFor.
        return Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWorkAndAParentsCommentIsAdded() {
        ViewDetailsActivity activity = open(501);
        LinearLayout images = activity.findViewById(R.id.layoutImages);
        LinearLayout comments = activity.findViewById(R.id.layoutComments);
        StandIn.waitFor(() -> images.getChildCount() == 2 && comments.getChildCount() == 1);
        // The shown description comes from the server, not from the DESCRIPTION extra: the intent
        // carried only "Read chapter 3".
        assertEquals("Read chapter 3 and write five new words.", ((TextView) activity.findViewById(R.id.txtDescription)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.txtSeenAt)).getText().toString().startsWith("Seen by "));
        assertEquals("Vikram Sen: Underline the new words.", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSubmitWork).getVisibility());
        // Opening the work also posts a seen mark, so the stored SeenBy of work 501 must come to
        // contain 2:301 without any click.
        StandIn.waitFor(() -> standIn.server.find("Works", "Id", "501").get("SeenBy").toString().contains("2:301"));

        // Clicking the second image hands the slide screen the whole list of two images, not just
        // the clicked one.
        images.getChildAt(1).performClick();
        Intent slide = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        assertEquals(2, slide.getStringArrayListExtra(X + "IMAGES").size());

        ((EditText) activity.findViewById(R.id.edtComment)).setText("Finished reading.");
        activity.findViewById(R.id.btnSendComment).performClick();
        StandIn.waitFor(() -> comments.getChildCount() == 2);
        assertEquals("Riya Das: Finished reading.", ((TextView) comments.getChildAt(1)).getText().toString());
        // One comment existed before, so a stored count of 2 proves exactly one row was posted by
        // the send.
        assertEquals(2, standIn.server.list("WorkComments").size());
    }

    @Test
    public void aNoticeIsMarkedSeenAndAParentsCommentIsAdded() {
        // A notice uses TYPE "NOTICE" in capitals, a plain CALL_FROM string and a file path extra,
        // unlike the work intent in open().
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra(X + "TYPE", "NOTICE")
                .putExtra(AppUtils.extraTitle, "Class I picnic")
                .putExtra(X + "DATE", "Jan 13, 2025")
                .putExtra(X + "SELECTED_DATE", "Jan 07, 2025")
                .putExtra(X + "DESCRIPTION", "Class I goes to the park on Monday.")
                .putExtra(X + "CALL_FROM", "PreviousNoticeFragment")
                .putExtra(X + "enable_comment", true)
                .putExtra(AppUtils.extraFilePath, "picnic_consent.pdf")
                .putExtra(X + "WORK_ID", 702);
        ViewDetailsActivity activity = Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
        TextView seen = activity.findViewById(R.id.txtSeenAt);
        // Both conditions are awaited together, because the seen text on screen and the stored
        // SeenBy update may arrive in either order.
        StandIn.waitFor(() -> seen.getText().toString().startsWith("Seen by ")
                && standIn.server.find("Notices", "NoticeId", "702").get("SeenBy").toString().contains("Riya Das"));

        // the notice's attached file opens from the notice folder
        activity.findViewById(R.id.txtAttachment).performClick();
        String url = Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
        // The attachment URL must be built from the notice folder plus the file name from
        // extraFilePath.
        assertTrue(url, url.contains("/NoticeImages/") && url.endsWith("/picnic_consent.pdf"));

        ((EditText) activity.findViewById(R.id.edtComment)).setText("Riya will come.");
        activity.findViewById(R.id.btnSendComment).performClick();
        LinearLayout comments = activity.findViewById(R.id.layoutComments);
        // The notice starts with no comments, so the sent one is the first child.
        StandIn.waitFor(() -> comments.getChildCount() == 1);
        assertEquals("Riya Das: Riya will come.", ((TextView) comments.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        ViewDetailsActivity activity = open(501);
        // Nothing was typed, so the click must stop at the toast: the stored count stays at the
        // one comment that was there.
        activity.findViewById(R.id.btnSendComment).performClick();
        assertEquals("Please enter a comment.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.list("WorkComments").size());
    }

    @Test
    public void anUnknownWorkShowsTheServersMessage() {
        open(999);
        // Work 999 is unknown; the server's failure message is toasted once its answer arrives, so
        // the check waits rather than asserting at once.
        StandIn.waitFor(() -> "Work not found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
