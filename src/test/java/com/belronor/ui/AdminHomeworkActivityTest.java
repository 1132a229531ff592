/*
 * Logs in as the admin and checks that AdminHomeworkActivity lists the school's three active works
 * from StandIn. It then checks that tapping the first row starts ViewDetailsActivity with that
 * work's id, 501, under the WORK_ID extra.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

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
import org.robolectric.Shadows;

/** The admin's list of the school's works (AdminHomeworkActivity). */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeworkActivityTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        standIn.loginStaff(RuntimeEnvironment.getApplication(), "MRIS_admin", "admin123");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void listsTheActiveWorksAndOpensOne() {
        AdminHomeworkActivity activity = Robolectric.buildActivity(AdminHomeworkActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills after the server's answer arrives, so the test waits for all three rows
        // before clicking.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.getChildAt(0).performClick();
        // The started intent is only recorded by Robolectric, so the test inspects it instead of a
        // running details screen.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501, started.getIntExtra("radicalseedsteachers.intent.extra.WORK_ID", 0));
    }
}
