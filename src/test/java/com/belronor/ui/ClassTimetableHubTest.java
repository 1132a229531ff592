/*
 * Drives the class list, the class timetable activity and the timetable fragment inside
 * FragmentHolderActivity under Robolectric, against a StandIn server that starts and logs in as
 * staff before each test and stops after it. The helper click taps a view and then runs the main
 * looper. The helper monday waits for the full day strip and taps Monday, openClassPicker repeats
 * the fab tap until a dialog shows, and dialog returns the first DialogFragment added. The tests
 * check the extras handed to the next screen, how many periods each day has, and the class picker
 * switching classes. They also check that a dialog open when the screen is recreated does not come
 * back and can be opened again.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.AllTeacherTimeTableFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.ClassListDialog;
import com.belronor.dialog.ClassTimetableDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The class list hub, a class's timetable by day with its period options and class picker, and its students' tab. */
@RunWith(RobolectricTestRunner.class)
public class ClassTimetableHubTest {

    /**
     * Prefix of every intent extra key these screens read and write; each key is X followed by a
     * name such as CLASS_ID.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    private StandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started first because loginStaff is called on the started instance.
        standIn = StandIn.start();
        standIn.loginStaff(app, "MRIS_admin", "admin123");
    }

    @After
    public void tearDown() {
        // Stopping after every test means each setUp begins with a freshly started server.
        standIn.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click queued, such as a dialog's fragment
        // transaction, so callers can look for its result right after returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Monday in the day strip of the fragment shown in the container and returns the day's periods. */
    private static RecyclerView monday(View container) {
        RecyclerView days = container.findViewById(R.id.recyclerTime);
        // Seven items, one per weekday; waiting for the full strip keeps the tap from landing
        // before the adapter is set or filled.
        StandIn.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        click(Rows.withText(days, "Mon"));
        // The periods list is looked up inside the same container after the tap, so it holds the
        // tapped day's rows.
        return container.findViewById(R.id.recyclerPreviousWork);
    }

    /** Taps the class picker's button until the picker opens (it opens nothing before the classes have loaded). */
    private static DialogFragment openClassPicker(FragmentActivity activity) {
        StandIn.waitFor(() -> {
            // The tap sits inside the polled condition, so each retry taps again; dialog stays
            // null until a tap actually opens the picker.
            click(activity.findViewById(R.id.container).findViewById(R.id.fab));
            return dialog(activity) != null;
        });
        return dialog(activity);
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Scans every fragment the manager holds and returns the first DialogFragment, or null
        // when none is added; the rotation tests rely on that null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void classListHubOpensThePickedClassesTimetable() {
        ClassListActivity activity = Robolectric.buildActivity(ClassListActivity.class,
                new Intent(app, ClassListActivity.class).putExtra("extra_activity_from", "Classes")).setup().get();
        RecyclerView classes = activity.findViewById(R.id.recycler_view);
        // Three classes are expected for this admin login.
        StandIn.waitFor(() -> classes.getAdapter().getItemCount() == 3);
        click(Rows.withText(classes, "I-B"));
        // Robolectric records the started intent instead of launching the screen, so only its
        // target class and extras are checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllTeacherTimeTableActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 differs from the picked class's id of 1, so a missing extra fails the
        // check.
        assertEquals(1, next.getIntExtra(X + "CLASS_ID", 0));
        assertEquals("I-B", next.getStringExtra(X + "CLASS_NAME"));
    }

    @Test
    public void classTimetableByDayAndAPeriodOptionOpensItsScreen() {
        AllTeacherTimeTableActivity activity = Robolectric.buildActivity(AllTeacherTimeTableActivity.class,
                new Intent(app, AllTeacherTimeTableActivity.class).putExtra(X + "CLASS_ID", 1)
                        .putExtra(X + "CLASS_NAME", "I")).setup().get();
        // The timetable page sits inside pagerNew, so monday searches that view for the day strip
        // and periods list.
        RecyclerView periods = monday(activity.findViewById(R.id.pagerNew));
        assertEquals(2, periods.getAdapter().getItemCount());
        View english = Rows.withText(periods, "English");
        assertNotNull(english);

        // The img_category icon on a period row opens the period options dialog.
        click(english.findViewById(R.id.img_category));
        DialogFragment options = dialog(activity);
        assertNotNull(options);
        click(options.getView().findViewById(R.id.txt_syllabus));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SyllabusCoveredNextScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(X + "CLASS_ID", 0));
        assertEquals(1, next.getIntExtra(X + "SUBJECT", 0));
        assertEquals(11, next.getIntExtra(X + "TEACHER_CLASS_ID", 0));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab index 1 switches the pager to the class's students; idling lets its page attach and
        // start loading.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The students list shares the id recyclerPreviousWork and is looked up again after the
        // tab change.
        RecyclerView students = activity.findViewById(R.id.pagerNew).findViewById(R.id.recyclerPreviousWork);
        StandIn.waitFor(() -> students.getAdapter().getItemCount() == 2);
        assertNotNull(Rows.withText(students, "Riya Das"));
    }

    @Test
    public void dashboardsStringClassIdIsReadAndTheClassPickerLoadsAnotherClass() {
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(app, FragmentHolderActivity.class)
                        .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, AllTeacherTimeTableFragment.TAG)
                        .putExtra(X + "CLASS_ID", "1")).setup().get();
        RecyclerView periods = monday(activity.findViewById(R.id.container));
        assertNotNull(Rows.withText(periods, "Mathematics"));

        DialogFragment picker = openClassPicker(activity);
        RecyclerView classes = picker.getView().findViewById(R.id.recycler_view);
        click(Rows.withText(classes, "II-A"));
        // Picking a class replaces the action bar title with that class's name.
        assertEquals("II-A", activity.getSupportActionBar().getTitle().toString());
        // the new class's week opens on today's day: its Monday is tapped until the class has loaded
        StandIn.waitFor(() -> Rows.withText(monday(activity.findViewById(R.id.container)), "Science") != null);
        // periods is the list found before the switch, so this checks that the same RecyclerView
        // now holds the new class's single Monday period.
        assertEquals(1, periods.getAdapter().getItemCount());
    }

    @Test
    public void theClassPickerOpenWhenTheTimetableRotatesClosesAndOpensAgain() {
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(app, FragmentHolderActivity.class)
                        .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, AllTeacherTimeTableFragment.TAG)
                        .putExtra(X + "CLASS_ID", "1")).setup();
        monday(controller.get().findViewById(R.id.container));
        assertTrue(openClassPicker(controller.get()) instanceof ClassListDialog);

        // recreate destroys and rebuilds the activity as a configuration change would; the open
        // picker is expected not to be restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHolderActivity activity = controller.get();
        assertNull(dialog(activity));
        // The recreated fragment reloads the timetable, so Monday's periods appear again before
        // the picker is retried.
        assertNotNull(Rows.withText(monday(activity.findViewById(R.id.container)), "Mathematics"));
        assertTrue(openClassPicker(activity) instanceof ClassListDialog);
    }

    @Test
    public void thePeriodOptionsOpenWhenTheTimetableRotatesCloseAndOpenAgain() {
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(app, FragmentHolderActivity.class)
                        .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, AllTeacherTimeTableFragment.TAG)
                        .putExtra(X + "CLASS_ID", "1")).setup();
        click(Rows.withText(monday(controller.get().findViewById(R.id.container)), "English").findViewById(R.id.img_category));
        assertTrue(dialog(controller.get()) instanceof ClassTimetableDialog);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHolderActivity activity = controller.get();
        assertNull(dialog(activity));
        click(Rows.withText(monday(activity.findViewById(R.id.container)), "English").findViewById(R.id.img_category));
        assertTrue(dialog(activity) instanceof ClassTimetableDialog);
        // the options cancelled, the class picker opens once the classes have loaded: no request is left in flight
        click(dialog(activity).getView().findViewById(R.id.btn_cancel));
        assertTrue(openClassPicker(activity) instanceof ClassListDialog);
    }
}
