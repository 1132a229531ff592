/*
 * Covers a student's doctor visits and health cards, the card detail screen with its edit dialog,
 * and the admin's doctor room, using Robolectric against StandIn's server. The click helper runs
 * posted main-thread work after each tap, and the layout helper sizes a RecyclerView so its view
 * holders can be read. Detail rows are plain TextViews reading "label: value", so row finds one by
 * its text prefix. Edits to a card are checked both on screen and in the HealthCards records of
 * standIn.server.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.UpdateHealthDataDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A student's doctor visits and health cards, a health card's data updated, the doctor room's day. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    /**
     * Prefix joined to every extra key these screens read.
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

    private static void click(View view) {
        // Idling after the tap lets dialogs, fragments or started activities that the click posted
        // be in place when the next line reads them.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // A measure spec of 0 means UNSPECIFIED with size 0, and the layout then gives 1000 by
        // 3000 pixels. This lets the list bind its rows; before any layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    @Test
    public void healthInfoShowsTheStudentsDoctorVisitsAndCheckupsAndACheckupOpensItsCard() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        HealthInfoActivity activity = Robolectric.buildActivity(HealthInfoActivity.class,
                new Intent(app, HealthInfoActivity.class).putExtra(X + "STUDENT_ID", 301)).setup().get();

        RecyclerView visits = activity.findViewById(R.id.recyclerPreviousWork);
        // The visits come from the server, so the test waits on the adapter's count before laying
        // the list out.
        StandIn.waitFor(() -> visits.getAdapter().getItemCount() == 2);
        layout(visits);
        TextView reason = visits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtReason);
        assertEquals("Reason: Headache", reason.getText().toString());

        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The second tab shows checkups in the same view id. The adapter may not be set yet, hence
        // the null check in the wait.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView checkups = activity.findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> checkups.getAdapter() != null && checkups.getAdapter().getItemCount() == 2);
        layout(checkups);
        // The checkup row at index 1 shows the weight in the view with id txtDrName.
        TextView weight = checkups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtDrName);
        assertEquals("Weight: 25 kg", weight.getText().toString());

        // Tapping that checkup starts the card screen with the card's id, 2, as the ID extra.
        click(checkups.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthCheckupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(X + "ID", 0));
    }

    private HealthCheckupDetailActivity openCard(int id) {
        return Robolectric.buildActivity(HealthCheckupDetailActivity.class,
                new Intent(app, HealthCheckupDetailActivity.class).putExtra(X + "ID", id)).setup().get();
    }

    private static TextView row(LinearLayout details, String startsWith) {
        // Casts each child to TextView, so layoutDetails must hold only TextViews. Returns the
        // first row whose text starts with the prefix, or null when none does.
        for (int i = 0; i < details.getChildCount(); i++) {
            TextView row = (TextView) details.getChildAt(i);
            if (row.getText().toString().startsWith(startsWith))
                return row;
        }
        return null;
    }

    @Test
    public void checkupsAnsweredAfterTheUserLeftAreDropped() throws Exception {
        standIn.loginParent(app, "9000000101", "parent123", 301);
        ActivityController<HealthInfoActivity> screen = Robolectric.buildActivity(HealthInfoActivity.class,
                new Intent(app, HealthInfoActivity.class).putExtra(X + "STUDENT_ID", 301));
        // The action opens the screen, waits for the two visits, and selects the checkups tab so
        // that the GetstudentHealthCard request is sent.
        standIn.answerAfterLeaving("GetstudentHealthCard", screen, () -> {
            HealthInfoActivity activity = screen.setup().get();
            RecyclerView visits = activity.findViewById(R.id.recyclerPreviousWork);
            StandIn.waitFor(() -> visits.getAdapter().getItemCount() == 2);
            ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    @Test
    public void aHealthCardItemIsUpdatedThroughTheDialog() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        HealthCheckupDetailActivity activity = openCard(1);
        LinearLayout details = activity.findViewById(R.id.layoutDetails);
        StandIn.waitFor(() -> row(details, "Gen Hair") != null);
        assertEquals("Gen Hair: Normal", row(details, "Gen Hair").getText().toString());

        click(row(details, "Gen Hair"));
        // The edit dialog is found by its fragment tag "health_data".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("health_data");
        EditText field = dialog.getView().findViewById(R.id.edtHealthData);
        // The dialog's field starts with the row's current value.
        assertEquals("Normal", field.getText().toString());
        field.setText("Dry");
        click(dialog.getView().findViewById(R.id.btn_update));

        // The row text changes once the server accepts the value, and the record's Gen_Hair field
        // then holds "Dry".
        StandIn.waitFor(() -> row(details, "Gen Hair").getText().toString().equals("Gen Hair: Dry"));
        assertEquals("Dry", standIn.server.find("HealthCards", "HealthCardId", "1").get("Gen_Hair").getAsString());
    }

    @Test
    public void anEmptiedHealthValueIsRefusedAndAWrongNumberShowsTheServersMessage() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        HealthCheckupDetailActivity activity = openCard(1);
        LinearLayout details = activity.findViewById(R.id.layoutDetails);
        StandIn.waitFor(() -> row(details, "Gen Weight") != null);

        click(row(details, "Gen Weight"));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("health_data");
        EditText field = dialog.getView().findViewById(R.id.edtHealthData);
        field.setText("");
        click(dialog.getView().findViewById(R.id.btn_update));
        // An emptied value leaves the dialog still added.
        assertTrue(dialog.isAdded());

        field.setText("heavy");
        click(dialog.getView().findViewById(R.id.btn_update));
        // A value that is not a number reaches the server, whose message is shown as a toast. The
        // stored Gen_Weight keeps 24.
        StandIn.waitFor(() -> "Gen_Weight must be a number.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24, standIn.server.find("HealthCards", "HealthCardId", "1").get("Gen_Weight").getAsInt());
    }

    @Test
    public void anUnknownHealthCardShowsTheServersMessage() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        HealthCheckupDetailActivity activity = openCard(99);
        StandIn.waitFor(() -> "Health card not found.".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown card id, the server's message is toasted and no detail rows are added.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layoutDetails)).getChildCount());
    }

    @Test
    public void theDoctorRoomShowsTheVisitsOfTheDayWithTheWeekStrip() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        JsonObject visit = new JsonObject();
        visit.addProperty("VisitId", 9);
        visit.addProperty("StudentId", 303);
        // The visit is dated today in MM/dd/yyyy plus a time, so it falls on the doctor room's
        // current day. Locale.ENGLISH fixes how the date is formatted.
        visit.addProperty("Date", new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date()) + " 08:30:00");
        visit.addProperty("DrName", "Dr. Neha Joshi");
        visit.addProperty("ObserverName", "Nurse Lata");
        visit.addProperty("Description", "Fever");
        visit.addProperty("Reason", "Fever");
        visit.addProperty("Treatment", "Paracetamol");
        standIn.server.list("DrVisits").add(visit);

        AdminDocRoomVisitActivity activity = Robolectric.buildActivity(AdminDocRoomVisitActivity.class).setup().get();
        RecyclerView visits = activity.findViewById(R.id.recyclerClasses);
        StandIn.waitFor(() -> visits.getAdapter().getItemCount() == 1);
        layout(visits);
        View row = visits.findViewHolderForAdapterPosition(0).itemView;
        // StudentId 303 is shown as a student name and class.
        assertEquals("Kabir Mehta", ((TextView) row.findViewById(R.id.txtStudentName)).getText().toString());
        assertEquals("I-A", ((TextView) row.findViewById(R.id.txtClass)).getText().toString());
        assertEquals("Fever", ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
        // The week strip has seven items.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerTime)).getAdapter().getItemCount());
    }

    @Test
    public void theHealthDataDialogOpenWhenTheHealthCardRotatesClosesAndOpensAgain() throws Exception {
        standIn.loginStaff(app, "MRIS_admin", "admin123");
        ActivityController<HealthCheckupDetailActivity> controller = Robolectric.buildActivity(HealthCheckupDetailActivity.class,
                new Intent(app, HealthCheckupDetailActivity.class).putExtra(X + "ID", 1)).setup();
        LinearLayout before = controller.get().findViewById(R.id.layoutDetails);
        StandIn.waitFor(() -> row(before, "Gen Hair") != null);
        click(row(before, "Gen Hair"));

        // A dialog is open when the activity is recreated.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HealthCheckupDetailActivity activity = controller.get();
        // After recreation no UpdateHealthDataDialog is present, and the rows load again before
        // the second tap opens it.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateHealthDataDialog));
        LinearLayout details = activity.findViewById(R.id.layoutDetails);
        StandIn.waitFor(() -> row(details, "Gen Hair") != null);
        click(row(details, "Gen Hair"));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateHealthDataDialog));
    }
}
