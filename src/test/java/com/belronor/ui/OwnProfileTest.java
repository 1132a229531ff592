/*
 * Opens ProfileActivity for a logged-in staff member and checks four things: that it loads the
 * user's own record, saves edits into the server's Staff list, refuses a blank name, and shows the
 * licence section (layout2) to the driver but not to a teacher. Clicks go through click, which
 * idles the main looper so work posted by a click runs before the assertions.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.Fragment.StudentListFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A staff member's or driver's own profile, updated. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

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
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driverUpdatesOwnProfile() throws Exception {
        standIn.loginStaff(app, "MRIS_ramesh", "drive123");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class)).setup().get();
        EditText name = activity.findViewById(R.id.editText1);
        // The name field is filled only after the profile loads, so this wait means the load has
        // finished.
        StandIn.waitFor(() -> name.getText().toString().equals("Ramesh Kumar"));
        // The mobile number is shown in a TextView, not in an editable field.
        assertEquals("9000000004", ((TextView) activity.findViewById(R.id.textview5)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout2).getVisibility());

        name.setText("Ramesh K");
        ((EditText) activity.findViewById(R.id.editText4)).setText("DL-0420");
        click(activity.findViewById(R.id.btnUpdate));
        // Staff Id "4" is the driver's own record. The wait reads this same object again, so it
        // passes only if the update changes this record in place.
        JsonObject staff = standIn.server.find("Staff", "Id", "4");
        StandIn.waitFor(() -> staff.get("Name").getAsString().equals("Ramesh K"));
        assertEquals("DL-0420", staff.get("LicenseNo").getAsString());
        StandIn.waitFor(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The change-password link starts ChangePasswordActivity.
        click(activity.findViewById(R.id.textchangePassword));
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNameIsRefusedAndTeacherSeesNoLicence() throws Exception {
        standIn.loginStaff(app, "MRIS_vikram", "teach123");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class)).setup().get();
        EditText name = activity.findViewById(R.id.editText1);
        StandIn.waitFor(() -> name.getText().toString().equals("Vikram Sen"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout2).getVisibility());
        // A single space counts as empty: the field gets an error and Staff Id "2" keeps the name
        // "Vikram Sen".
        name.setText(" ");
        click(activity.findViewById(R.id.btnUpdate));
        assertNotNull(name.getError());
        assertEquals("Vikram Sen", standIn.server.find("Staff", "Id", "2").get("Name").getAsString());
    }
}
