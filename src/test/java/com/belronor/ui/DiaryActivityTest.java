/*
 * Drives the class planner screens under Robolectric against the server reached through StandIn.
 * Each test logs in as staff or as a parent, builds the activity from an Intent whose extras use
 * the X prefix, clicks views, and checks both the screen and the records in standIn.server. A
 * started activity is not launched by itself: the test reads the Intent from the caller's shadow,
 * builds the next activity from it, and passes its result back with receiveResult. The steps must
 * therefore run in the order click, peek, build, receive.
 */
package com.belronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belronor.Fragment.CreateDiaryFragment;
import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.model.DiaryEntry;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The planner: a teacher writes an entry with syllabus topics, a parent reads and swipes, an entry is edited. */
@RunWith(RobolectricTestRunner.class)
public class DiaryActivityTest {

    /**
     * Prefix joined to each extra key. Extras are looked up by exact key, so a key built without
     * this prefix would not match what the screens read.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A StandIn is started before every test and stopped in tearDown, so each test begins with
        // its own StandIn and its own server records.
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As AllTeacherTimeTableFragment starts the planner of a period. */
    private DiaryActivity openTeacherPlanner() throws Exception {
        // The staff login happens before setup() so that the session already exists when the
        // activity's lifecycle runs.
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        Intent intent = new Intent(context, DiaryActivity.class)
                .putExtra(X + "CLASS_ID", 1)
                .putExtra(X + "CLASS_NAME", "I A")
                .putExtra(X + "SUBJECT", 1)
                .putExtra(X + "TEACHER_CLASS_ID", 11);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked right away.
        return Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
    }

    @Test
    public void aTeacherWritesAnEntryWithATopic() throws Exception {
        DiaryActivity activity = openTeacherPlanner();
        // The topic list is opened for a result, so the request is read with
        // peekNextStartedActivityForResult. That same Intent is needed later to route the picked
        // topic back.
        activity.findViewById(R.id.txtTopicList).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(SelectTopicListActivity.class.getName(), picker.getComponent().getClassName());

        SelectTopicListActivity topics = Robolectric.buildActivity(SelectTopicListActivity.class, picker).setup().get();
        RecyclerView list = topics.findViewById(R.id.recycler_view);
        // Topic rows arrive after a server reply, so the test waits until a row reading "Plurals"
        // exists before it clicks that row.
        StandIn.waitFor(() -> Rows.withText(list, "Plurals") != null);
        Rows.withText(list, "Plurals").performClick();
        topics.findViewById(R.id.btnDone).performClick();
        ShadowActivity picked = Shadows.shadowOf(topics);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        // Delivers the picker's result to the planner against the original request Intent. Without
        // this step the picked topic would never reach the description field.
        shadow.receiveResult(picker, Activity.RESULT_OK, picked.getResultIntent());

        EditText text = activity.findViewById(R.id.edtContent);
        // The picked topic is appended to the description as " - " plus its name, so an empty
        // description becomes " - Plurals".
        assertEquals(" - Plurals", text.getText().toString());
        text.setText("Plurals of nouns - Plurals");
        activity.findViewById(R.id.btnAdd).performClick();
        // The planner finishes only after a save, so once isFinishing is true the entry can be
        // looked up on the server.
        StandIn.waitFor(activity::isFinishing);
        JsonObject entry = standIn.server.find("DiaryEntries", "DairyText", "Plurals of nouns - Plurals");
        // The stored record carries TeacherClassId 101, not the 11 that was put in the Intent.
        // SyllabusIds is a JSON array holding the single picked topic id.
        assertEquals(101, entry.get("TeacherClassId").getAsInt());
        assertEquals("[2]", entry.get("SyllabusIds").toString());
    }

    @Test
    public void anEntryWithoutDescriptionIsRefused() throws Exception {
        DiaryActivity activity = openTeacherPlanner();
        activity.findViewById(R.id.btnAdd).performClick();
        // With no description, a toast is shown and the DiaryEntries list keeps its two starting
        // records. The planner also stays open.
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, standIn.server.list("DiaryEntries").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aParentReadsTheClassPlannerAndSwipesThroughIt() throws Exception {
        // The parent login names student 301. The planner then needs only the CLASS_ID extra to
        // list the class's entries.
        standIn.loginParent(context, "9000000101", "parent123", 301);
        Intent intent = new Intent(context, DiaryActivity.class).putExtra(X + "CLASS_ID", 1);
        DiaryActivity activity = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Rows.layout gives the list a layout, so its child count reflects the two entries that
        // were loaded.
        StandIn.waitFor(() -> Rows.layout(list).getChildCount() == 2);
        assertNotNull(Rows.withText(list, "Tables of 2 and 3."));
        Rows.withText(list, "Read the story on nouns.").performClick();

        // A plain start rather than a start for result, so it is read with getNextStartedActivity.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderDiaryActivity.class.getName(), started.getComponent().getClassName());
        SliderDiaryActivity slider = Robolectric.buildActivity(SliderDiaryActivity.class, started).setup().get();
        ViewPager pager = slider.findViewById(R.id.pager);
        // The slider opens at index 1, the position of the entry that was clicked.
        assertEquals(1, pager.getCurrentItem());
        // Pages are looked up by their date text. The shown topics come from the entry's
        // sub-topics, here "Naming words".
        assertEquals("Naming words", page(pager, "Jan 06 2025 09:30AM").<TextView>findViewById(R.id.txtTopics).getText().toString());
        // For a parent, the edit button is not shown.
        assertFalse(slider.findViewById(R.id.btnEdit).isShown());
    }

    @Test
    public void aTeacherEditsAnEntryFromTheSlider() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        // The entry is built directly from JSON using the server's own field names, so the slider
        // can be opened without first loading the planner list. setNote attaches the topics as a
        // JSON array string.
        DiaryEntry entry = new com.google.gson.Gson().fromJson("{\"DairyId\":\"1\",\"DairyDate\":\"Jan 06 2025 09:30AM\",\"DairyText\":\"Read the story on nouns.\",\"LastModifiedDate\":\"Jan 06 2025 09:30AM\"}", DiaryEntry.class);
        entry.setNote("[{\"SyllabusId\":\"1\",\"Topic\":\"Nouns\",\"SubTopics\":\"Naming words\",\"IsCovered\":true,\"CompletionDate\":\"\"}]");
        ArrayList<DiaryEntry> entries = new ArrayList<>();
        entries.add(entry);
        // The slider receives the entries as a parcelable list with start position 0, plus
        // diary_id naming the entry that is open.
        Intent intent = new Intent(context, SliderDiaryActivity.class)
                .putExtra(X + "CLASS_NAME", "I A").putExtra(X + "TEACHER_CLASS_ID", 11)
                .putExtra(X + "diary_id", "1").putParcelableArrayListExtra(AppUtils.extraArray, entries)
                .putExtra(AppUtils.extraPosition, 0).putExtra(X + "SUBJECT", 1).putExtra(X + "CLASS_ID", 1);
        SliderDiaryActivity slider = Robolectric.buildActivity(SliderDiaryActivity.class, intent).setup().get();
        slider.findViewById(R.id.btnEdit).performClick();
        Intent edit = Shadows.shadowOf(slider).peekNextStartedActivityForResult().intent;
        // Editing opens FragmentHolderActivity with the editor fragment's tag, so the editor is a
        // fragment hosted by that activity.
        assertEquals(CreateDiaryFragment.TAG, edit.getStringExtra(FragmentHolderActivity.EXTRA_FRAG_TAG));

        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, edit).setup().get();
        EditText text = holder.findViewById(R.id.edtContent);
        // The editor starts out filled with the entry's current text.
        assertEquals("Read the story on nouns.", text.getText().toString());
        text.setText("Story read aloud - Naming words");
        holder.findViewById(R.id.btnAdd).performClick();
        StandIn.waitFor(holder::isFinishing);
        assertEquals("Story read aloud - Naming words", standIn.server.find("DiaryEntries", "DairyId", "1").get("DairyText").getAsString());

        // Returning the holder's result lets the slider update its page. The main looper is then
        // idled so that posted UI work runs before the page text is read.
        Shadows.shadowOf(slider).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(holder).getResultIntent());
        ViewPager pager = slider.findViewById(R.id.pager);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Story read aloud - Naming words", page(pager, "Jan 06 2025 09:30AM").<TextView>findViewById(R.id.txtText).getText().toString());
    }

    /** The slider's page of the entry with this date. */
    private static android.view.View page(ViewPager pager, String date) {
        // The ViewPager holds only the pages it has created, and its children need not follow
        // adapter order. Each child's date text is therefore compared, and an AssertionError is
        // thrown when no created page has that date.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (date.contentEquals(pager.getChildAt(i).<TextView>findViewById(R.id.txtDate).getText()))
                return pager.getChildAt(i);
        }
        throw new AssertionError("no page of " + date);
    }

    @Test
    public void editingAnEntryTheSchoolNoLongerHasIsTold() throws Exception {
        standIn.loginStaff(context, "MRIS_vikram", "teach123");
        // Id 9 is an entry the server answers for with "Planner entry not found."
        DiaryEntry entry = new com.google.gson.Gson().fromJson("{\"DairyId\":\"9\",\"DairyDate\":\"Jan 06 2025 09:30AM\",\"DairyText\":\"Gone\"}", DiaryEntry.class);
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, CreateDiaryFragment.TAG)
                .putExtra(X + "TEACHER_CLASS_ID", 11).putExtra(X + "diary_id", "9").putExtra(X + "diary_item", entry);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        holder.findViewById(R.id.btnAdd).performClick();
        StandIn.waitFor(() -> "Planner entry not found.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused save the editor stays open.
        assertFalse(holder.isFinishing());
    }

    @Test
    public void theClassPlannerAnsweredAfterTheParentLeftIsDropped() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        Intent intent = new Intent(context, DiaryActivity.class).putExtra(X + "CLASS_ID", 1);
        ActivityController<DiaryActivity> screen = Robolectric.buildActivity(DiaryActivity.class, intent);
        // The screen is set up only inside answerAfterLeaving. It receives the request name
        // GetDairyEnteriesForClass, whose reply is meant to arrive once the screen is gone.
        standIn.answerAfterLeaving("GetDairyEnteriesForClass", screen, screen::setup);
    }
}
