/*
 * Covers the warning and appreciation card screens: an admin's card list with its filter and bulk
 * approval, one card approved or rejected with a remark, cards issued to a student or a teacher,
 * and the cards a parent or a teacher sees. StandIn is started before each test without a login,
 * so each test logs in with the role it needs, and it is stopped after. Tests open screens through
 * intents keyed with X, wait for asynchronous loads, and then check the WarningCards or
 * TeacherCards records held by standIn.server. Those begin with four warning cards, so the next
 * card issued is found under id 5. Three tests pass a screen and its request name to
 * answerAfterLeaving.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.NewWarningCardFragment;
import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.CardFilterDialog;
import com.belronor.model.CardRequest;
import com.belronor.model.StudentWarningItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Warning and appreciation cards: the admin's list, a card decided, cards issued and listed. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Prefix of every extra key; warningCards also builds one key from it at run time.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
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

    /**
     * Clicks, then runs the work the click posted to the main looper, so a dialog, toast or
     * started activity exists before the next check.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out on a 1000 by 3000 area so findViewHolderForAdapterPosition can return
     * rows; before any layout it returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /**
     * Reads the text of one TextView inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks the card up by its WCardId, which find takes as a string, and returns its current
     * status from the server's record.
     */
    private String status(int cardId) {
        return standIn.server.find("WarningCards", "WCardId", String.valueOf(cardId)).get("Status").getAsString();
    }

    @Test
    public void theAdminListsPendingCardsFiltersThemAndApprovesAll() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        // card_type "W" opens the admin list on warning cards.
        AdminWaningCardActivity activity = Robolectric.buildActivity(AdminWaningCardActivity.class,
                new Intent(app, AdminWaningCardActivity.class).putExtra(X + "card_type", "W")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerWCard);
        // At first the list holds two cards; the second row is checked by its student name.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("Riya Das", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txt_student_name));

        click(activity.findViewById(R.id.fab));
        // The filter dialog is the activity's only fragment at this point, so it is taken at index
        // 0.
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        click(filter.getView().findViewById(R.id.txt_all));
        // Choosing all widens the list from two cards to three, loaded by a new request.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The approve action goes straight to onOptionsItemSelected through a RoboMenuItem; its
        // confirmation dialog is then accepted.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_approve));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Polling until card 1 is Approved waits for the request to finish; card 3, shown only
        // after the filter widened the list, must end Approved too.
        StandIn.waitFor(() -> status(1).equals("Approved"));
        assertEquals("Approved", status(3));
    }

    @Test
    public void theFilterOpenWhenTheScreenRotatesClosesAndOpensAgain() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        ActivityController<AdminWaningCardActivity> controller = Robolectric.buildActivity(AdminWaningCardActivity.class,
                new Intent(app, AdminWaningCardActivity.class).putExtra(X + "card_type", "W")).setup();
        RecyclerView before = controller.get().findViewById(R.id.recyclerWCard);
        StandIn.waitFor(() -> before.getAdapter().getItemCount() == 2);
        click(controller.get().findViewById(R.id.fab));

        // Recreating the activity reproduces a rotation: the filter dialog must not return by
        // itself, and once the list reloads the button must open a new one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AdminWaningCardActivity activity = controller.get();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CardFilterDialog));
        RecyclerView list = activity.findViewById(R.id.recyclerWCard);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(activity.findViewById(R.id.fab));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CardFilterDialog));
    }

    private WarningCardDetailActivity openCard(int cardId) {
        // The card extra is parsed from JSON holding only WCardId, so every other field keeps its
        // default and the details shown come from the server's reply.
        CardRequest card = new Gson().fromJson("{\"WCardId\":" + cardId + "}", CardRequest.class);
        return Robolectric.buildActivity(WarningCardDetailActivity.class,
                new Intent(app, WarningCardDetailActivity.class).putExtra(X + "diary_item", card)
                        .putExtra(X + "card_type", "W").putExtra(X + "CALL_FROM", "Admin Student")).setup().get();
    }

    private void reject(WarningCardDetailActivity activity, String remark) {
        // Reject opens a dialog tagged "remark"; the text typed there is sent with the rejection
        // when its submit is clicked.
        click(activity.findViewById(R.id.btnReject));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("remark");
        ((EditText) dialog.getView().findViewById(R.id.edtRemark)).setText(remark);
        click(dialog.getView().findViewById(R.id.btn_submit));
    }

    @Test
    public void aPendingCardIsRejectedWithARemark() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        WarningCardDetailActivity activity = openCard(1);
        LinearLayout details = activity.findViewById(R.id.layoutDetails);
        // The details layout gets its rows only once the card has loaded, so a non-empty layout
        // marks the load as done.
        StandIn.waitFor(() -> details.getChildCount() > 0);
        // Child 4 is the reason line, so this check depends on the order in which the detail rows
        // are added.
        assertEquals("Reason: Late to class", ((TextView) details.getChildAt(4)).getText().toString());
        // Card 1 is pending, so the approve and reject buttons are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutApproveReject).getVisibility());

        reject(activity, "Bus was late");
        StandIn.waitFor(activity::isFinishing);
        // A successful rejection finishes the screen with RESULT_OK, and the server record then
        // holds both the new status and the typed remark.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Rejected", status(1));
        assertEquals("Bus was late", standIn.server.find("WarningCards", "WCardId", "1").get("Remarks").getAsString());
    }

    @Test
    public void aRejectWithoutRemarkIsRefusedAndAProcessedCardCannotBeDecided() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        WarningCardDetailActivity activity = openCard(1);
        StandIn.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.layoutDetails)).getChildCount() > 0);
        // An empty remark is refused: the toast shows, the screen stays open and card 1 stays
        // Pending.
        reject(activity, "");
        StandIn.waitFor(() -> "Please enter remarks.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("Pending", status(1));

        WarningCardDetailActivity processed = openCard(2);
        StandIn.waitFor(() -> ((LinearLayout) processed.findViewById(R.id.layoutDetails)).getChildCount() > 0);
        // Card 2 is already processed, so the approve and reject buttons are hidden.
        assertEquals(View.GONE, processed.findViewById(R.id.layoutApproveReject).getVisibility());
    }

    private Intent newCardIntent(Intent intent) {
        // Copies every extra of the given intent onto one that opens FragmentHolderActivity with
        // the new-card fragment's tag.
        return new Intent(app, FragmentHolderActivity.class)
                .putExtra(X + "frag_tag", NewWarningCardFragment.NEW_WARNING_CARD_TAG).putExtras(intent);
    }

    @Test
    public void aClassesStudentsShowTheirCardsAndATeacherIssuesAStudentAWarningCard() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        // TEACHER_ID goes in as an int here, while the issue tests below pass ids as strings.
        StudentWarningCardListActivity list = Robolectric.buildActivity(StudentWarningCardListActivity.class,
                new Intent(app, StudentWarningCardListActivity.class).putExtra(X + "TEACHER_ID", 2)
                        .putExtra(X + "card_type", "W")).setup().get();
        RecyclerView students = list.findViewById(R.id.recyclerCards);
        StandIn.waitFor(() -> students.getAdapter().getItemCount() == 2);
        layout(students);
        View riya = students.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Riya Das", text(riya, R.id.txt_student_name));
        LinearLayout chips = riya.findViewById(R.id.layoutWCardColor);
        // Each student row shows one chip per card colour with a count; the first student's first
        // chip reads Yellow(1).
        assertEquals("Yellow(1)", text(chips.getChildAt(0), R.id.txtColorCount));

        // Clicking a student row does not issue a card; it starts the issue screen with that
        // student, id 303, as a parcelable extra.
        click(students.findViewHolderForAdapterPosition(1).itemView);
        Intent issue = shadowOf(list).getNextStartedActivity();
        assertEquals(NewWarningCardFragment.NEW_WARNING_CARD_TAG, issue.getStringExtra(X + "frag_tag"));
        assertEquals(303, ((StudentWarningItem) issue.getParcelableExtra(X + "diary_item")).getItemId());

        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, issue).setup().get();
        RecyclerView colours = holder.findViewById(R.id.recyclerCard);
        // Two warning colours are offered; picking the first loads that colour's reasons.
        StandIn.waitFor(() -> colours.getAdapter().getItemCount() == 2);
        layout(colours);
        click(colours.findViewHolderForAdapterPosition(0).itemView);
        Spinner reasons = holder.findViewById(R.id.spnReasons);
        // The reasons spinner gets its adapter only after the reasons load, so the wait checks for
        // null first; three reasons come back.
        StandIn.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        ((EditText) holder.findViewById(R.id.edtReason)).setText("second time");
        click(holder.findViewById(R.id.btnSubmit));

        StandIn.waitFor(holder::isFinishing);
        // The four existing warning cards leave id 5 for the new one.
        JsonObject card = standIn.server.find("WarningCards", "WCardId", "5");
        assertEquals(303, card.get("StudentId").getAsInt());
        // The stored reason joins the selected reason and the typed text with " - ": "Late to
        // class" and "second time" give "Late to class - second time".
        assertEquals("Late to class - second time", card.get("Reason").getAsString());
        assertEquals("Pending", card.get("Status").getAsString());
    }

    @Test
    public void aCardIsNotSubmittedBeforeAColourIsPicked() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        // Here the ids go in as strings, and card_type "A" asks for an appreciation card.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                newCardIntent(new Intent().putExtra(X + "STUDENT_ID", "303").putExtra(X + "TEACHER_ID", "2")
                        .putExtra(X + "card_type", "A").putExtra(X + "CALL_FROM", "Student"))).setup().get();
        RecyclerView colours = holder.findViewById(R.id.recyclerCard);
        StandIn.waitFor(() -> colours.getAdapter().getItemCount() == 2);
        ((EditText) holder.findViewById(R.id.edtReason)).setText("Helped a classmate");
        // No colour was clicked, so submit stops with a toast and no card is sent.
        click(holder.findViewById(R.id.btnSubmit));
        assertEquals("Please select card type.", ShadowToast.getTextOfLatestToast());
        // The count is still the four cards the server starts with.
        assertEquals(4, standIn.server.list("WarningCards").size());
    }

    @Test
    public void aWarningCardWhoseColourHasNoReasonsIsIssuedWithTheTypedReason() throws Exception {
        // Before login, colour 2's Reasons is set to an empty array, so picking that colour loads
        // no reasons.
        standIn.server.find("WCardColors", "WCardColorId", "2").add("Reasons", new JsonArray());
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                newCardIntent(new Intent().putExtra(X + "STUDENT_ID", "303").putExtra(X + "TEACHER_ID", "2")
                        .putExtra(X + "card_type", "W").putExtra(X + "CALL_FROM", "Student"))).setup().get();
        RecyclerView colours = holder.findViewById(R.id.recyclerCard);
        StandIn.waitFor(() -> colours.getAdapter().getItemCount() == 2);
        layout(colours);
        // Position 1 is colour 2; picking it shows a loading dialog, and its closing marks the end
        // of the reasons request.
        click(colours.findViewHolderForAdapterPosition(1).itemView);
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> !loading.isShowing());
        // With no reasons loaded the spinner is empty, so the card can carry only the typed text.
        assertEquals(0, ((Spinner) holder.findViewById(R.id.spnReasons)).getAdapter().getCount());

        ((EditText) holder.findViewById(R.id.edtReason)).setText("Pushed a classmate");
        click(holder.findViewById(R.id.btnSubmit));
        StandIn.waitFor(() -> "Warning card issued.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject card = standIn.server.find("WarningCards", "WCardId", "5");
        assertEquals(2, card.get("WCardColorId").getAsInt());
        // With no reason selected, the text is stored as typed, without the " - " join seen in the
        // other issue test.
        assertEquals("Pushed a classmate", card.get("Reason").getAsString());
    }

    @Test
    public void theAdminIssuesATeacherACardFromTheTeachersCards() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        TeacherWarningAppreciationCardActivity activity = Robolectric.buildActivity(TeacherWarningAppreciationCardActivity.class,
                new Intent(app, TeacherWarningAppreciationCardActivity.class).putExtra(X + "card_type", "W")).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recyclerCards);
        // One teacher, staff id 2, is listed for warning cards.
        StandIn.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        layout(cards);
        View row = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Vikram Sen", text(row, R.id.txt_student_name));

        click(row);
        // Clicking the teacher opens a chooser dialog tagged "card_issue"; picking appreciation
        // cards starts the issue screen.
        DialogFragment choose = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("card_issue");
        click(choose.getView().findViewById(R.id.txt_appreciation_cards));
        Intent issue = shadowOf(activity).getNextStartedActivity();
        // The teacher id and card type travel as strings; "A" makes the issue screen list
        // appreciation colours, of which there is one.
        assertEquals("2", issue.getStringExtra(X + "TEACHER_ID"));
        assertEquals("A", issue.getStringExtra(X + "card_type"));

        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, issue).setup().get();
        RecyclerView colours = holder.findViewById(R.id.recyclerCard);
        StandIn.waitFor(() -> colours.getAdapter().getItemCount() == 1);
        layout(colours);
        click(colours.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) holder.findViewById(R.id.edtReason)).setText("Ran the sports day");
        click(holder.findViewById(R.id.btnSubmit));

        StandIn.waitFor(holder::isFinishing);
        // A teacher's card is stored among the TeacherCards records, here under id 103, with the
        // teacher id and card type beside the typed reason.
        JsonObject card = standIn.server.find("TeacherCards", "WCardId", "103");
        assertEquals(2, card.get("TeacherId").getAsInt());
        assertEquals("A", card.get("CardType").getAsString());
        assertEquals("Ran the sports day", card.get("Reason").getAsString());
    }

    /** The warning cards of a student or a teacher (who: "Student" or "Teacher"). */
    private ActivityController<FragmentHolderActivity> warningCards(String who, String id) {
        // The id key is built from who: "Student" gives X + "STUDENT_ID" and "Teacher" gives X +
        // "TEACHER_ID"; the controller is returned not yet set up, so a test can call setup itself
        // or hand it to answerAfterLeaving.
        return Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(app, FragmentHolderActivity.class).putExtra(X + "frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG)
                        .putExtra(X + "card_type", "W").putExtra(X + who.toUpperCase() + "_ID", id)
                        .putExtra(X + "CALL_FROM", who));
    }

    @Test
    public void aParentSeesTheCardsOfTheChild() throws Exception {
        // The parent logs in with student 301 as the child, the same student whose cards are then
        // opened.
        standIn.loginParent(app, "9000000101", "parent123", 301);
        FragmentHolderActivity holder = warningCards("Student", "301").setup().get();
        RecyclerView cards = holder.findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        layout(cards);
        View row = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Late to class", text(row, R.id.txt_reason));
        assertEquals("Pending", text(row, R.id.txt_status));
        // With card_type "W" the holder's title reads Warning Cards.
        assertEquals("Warning Cards", holder.getTitle().toString());
    }

    @Test
    public void aChildsCardsAnsweredAfterTheParentLeftAreDropped() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        ActivityController<FragmentHolderActivity> screen = warningCards("Student", "301");
        // ListWCardsForStudent is the request this list sends; answerAfterLeaving decides when it
        // is answered relative to the screen's setup.
        standIn.answerAfterLeaving("ListWCardsForStudent", screen, screen::setup);
    }

    @Test
    public void cardColoursAnsweredAfterTheTeacherLeftAreDropped() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class,
                newCardIntent(new Intent().putExtra(X + "STUDENT_ID", "303").putExtra(X + "TEACHER_ID", "2")
                        .putExtra(X + "card_type", "W").putExtra(X + "CALL_FROM", "Student")));
        // Same pattern for the issue screen, whose first request is ListWCardColor.
        standIn.answerAfterLeaving("ListWCardColor", screen, screen::setup);
    }

    @Test
    public void aTeachersCardWithoutATeacherNameIsListed() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        // Staff 2's Name is set to JSON null before the list loads; the teacher's one card must
        // still be listed with its reason.
        standIn.server.find("Staff", "Id", "2").add("Name", com.google.gson.JsonNull.INSTANCE);
        FragmentHolderActivity holder = warningCards("Teacher", "2").setup().get();
        RecyclerView cards = holder.findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        layout(cards);
        assertEquals("Marks submitted late", text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.txt_reason));
    }
}
