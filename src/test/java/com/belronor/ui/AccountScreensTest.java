/*
 * Drives the notifications, change password, messages and need-help screens under Robolectric
 * against a fresh StandIn server. Each test first logs in a staff member or a parent so that the
 * screen calls the server as that user. StandIn.waitFor polls until the background answer has
 * reached the views. Each test then checks both what the screen shows and what the server
 * recorded, through standIn.server.find and list.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belronor.R;
import com.belronor.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account's screens from the dashboards: notifications, change password, messages, need help. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as a toast or a request
        // callback, before the next assertion looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNotificationsListTheUsersOwnAndATapMarksOneRead() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // Only the logged-in user's two notifications are listed, so a count of 2 also shows that
        // others' notifications are filtered out.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // An unread row is rendered as "(new) " plus the title, then the body and the date on
        // their own lines.
        assertEquals("(new) Staff meeting\nStaff meeting at 3 pm in the hall.\n01/07/2025", list.getAdapter().getItem(0));
        // The item click goes through the list's listener with no view, position 0 and id 0, which
        // is enough for the activity to mark that row read.
        list.performItemClick(null, 0, 0);
        // Once the server accepts the read mark the row is redrawn without the "(new) " prefix, so
        // the test waits for the bare title.
        StandIn.waitFor(() -> ((String) list.getAdapter().getItem(0)).startsWith("Staff meeting"));
        // The server's notification with Id 1 must now be stored as read.
        assertTrue(standIn.server.find("Notifications", "Id", "1").get("IsRead").getAsBoolean());
    }

    @Test
    public void aWrongCurrentPasswordGetsTheServersMessageAndTheRightOneChangesIt() throws Exception {
        standIn.loginStaff(app, "MRIS_meera", "teach123");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.edtOldPassword)).setText("wrong");
        ((EditText) activity.findViewById(R.id.edtNewPassword)).setText("new456");
        ((EditText) activity.findViewById(R.id.edtConfirmPassword)).setText("new456");
        // The first submit uses a wrong current password, and the toast must carry the server's
        // refusal text word for word.
        click(activity.findViewById(R.id.btnSubmit));
        StandIn.waitFor(() -> "The current password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.edtOldPassword)).setText("teach123");
        click(activity.findViewById(R.id.btnSubmit));
        // With the right current password the change succeeds and the activity finishes, and the
        // server then holds the new password.
        StandIn.waitFor(activity::isFinishing);
        assertEquals("new456", standIn.server.find("Staff", "Username", "MRIS_meera").get("Password").getAsString());
    }

    @Test
    public void aMessageJoinsTheConversationUnderTheSendersName() throws Exception {
        // The parent is logged in with student 301 selected, and the conversation is loaded for
        // that login.
        standIn.loginParent(app, "9000000101", "parent123", 301);
        MessagingActivty activity = Robolectric.buildActivity(MessagingActivty.class,
                new Intent(app, MessagingActivty.class)).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // One existing message is listed before sending, so a count of 2 afterwards means the new
        // one was appended.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("Riya is unwell today.");
        click(activity.findViewById(R.id.btnSend));
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // The new row is prefixed with the sender's name from the parent's login, followed by a
        // colon and the text.
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("Sunita Das: Riya is unwell today."));
    }

    @Test
    public void anEmptyProblemIsRefusedAndADescribedOneReachesTheSchool() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        NeedHelpActivity activity = Robolectric.buildActivity(NeedHelpActivity.class,
                new Intent(app, NeedHelpActivity.class)).setup().get();
        // An empty problem is refused locally, so the toast is there at once without waiting for
        // the server.
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("Please describe the problem.", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edtIssue)).setText("The fee screen shows last year.");
        click(activity.findViewById(R.id.btnSubmit));
        StandIn.waitFor(activity::isFinishing);
        // The described problem finishes the activity, and exactly one issue must be on record at
        // the server.
        assertEquals(1, standIn.server.list("ReportedIssues").size());
    }
}
