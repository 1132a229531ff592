/*
 * Shows the planner entries from the intent in a ViewPager, one page per entry. The edit button
 * opens CreateDiaryFragment through FragmentHolderActivity for the current page. The diaries list
 * is the shared state: the pager adapter reads it, and onActivityResult writes an edited entry
 * into it at the current item and forces every page to rebuild. The caller learns of an edit
 * through RESULT_OK.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belronor.Fragment.CreateDiaryFragment;
import com.belronor.R;
import com.belronor.model.DiaryEntry;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import core.base.ui.BaseActivity;

/**
 * Swipes through a class's planner entries (AppUtils.extraArray, from AppUtils.extraPosition):
 * date, text and syllabus topics of each. A teacher edits the shown entry in CreateDiaryFragment;
 * the edited entry replaces it and the result is RESULT_OK.
 */
public class SliderDiaryActivity extends BaseActivity {

    private static final String X = "radicalseedsteachers.intent.extra.";
    /**
     * Request code for the edit screen, matched again in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;

    /**
     * Never null after onCreate; it is an empty list when the extra is missing.
     */
    private ArrayList<DiaryEntry> diaries;
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slider_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra(X + "CLASS_NAME");
        setTitle(className != null ? "Planner: " + className : "Planner");
        diaries = getIntent().getParcelableArrayListExtra(AppUtils.extraArray);
        if (diaries == null)
            diaries = new ArrayList<>();
        pager = findViewById(R.id.pager);
        // Each page is a plain inflated view added to the container. instantiateItem returns that
        // view, so isViewFromObject only compares the view with itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return diaries.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slider_diary, container, false);
                DiaryEntry diary = diaries.get(position);
                ((TextView) page.findViewById(R.id.txtDate)).setText(diary.getDairyDate());
                ((TextView) page.findViewById(R.id.txtText)).setText(diary.getDairyText());
                ((TextView) page.findViewById(R.id.txtTopics)).setText(topics(diary.getNote()));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which
                // is how an edited entry shows its new text.
                return POSITION_NONE;
            }
        });
        // Opens on the page given by the extra, or on the first page by default.
        pager.setCurrentItem(getIntent().getIntExtra(AppUtils.extraPosition, 0));
        View edit = findViewById(R.id.btnEdit);
        // Hidden when the stored user type id is 2, and visible for every other value.
        edit.setVisibility(Preferences.getUserTypeId(this) == 2 ? View.GONE : View.VISIBLE);
        edit.setOnClickListener(v -> {
            // With no entries, pager.getCurrentItem() is 0 and diaries.get(0) would throw, so the
            // tap is ignored.
            if (diaries.isEmpty())
                return;
            DiaryEntry diary = diaries.get(pager.getCurrentItem());
            Intent intent = new Intent(this, FragmentHolderActivity.class);
            intent.putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, CreateDiaryFragment.TAG);
            intent.putExtra(X + "name", "Edit planner");
            intent.putExtra(X + "CLASS_NAME", className);
            // The class, subject and teacher-class ids come from this screen's own intent (0 when
            // missing), and the whole entry is passed under diary_item.
            intent.putExtra(X + "CLASS_ID", getIntent().getIntExtra(X + "CLASS_ID", 0));
            intent.putExtra(X + "SUBJECT", getIntent().getIntExtra(X + "SUBJECT", 0));
            intent.putExtra(X + "TEACHER_CLASS_ID", getIntent().getIntExtra(X + "TEACHER_CLASS_ID", 0));
            intent.putExtra(X + "diary_id", diary.getDairyId());
            intent.putExtra(X + "diary_item", diary);
            startActivityForResult(intent, REQUEST_EDIT);
        });
    }

    /** The sub-topics of the entry's syllabus JSON, one a line. */
    private static String topics(String note) {
        // A null or empty note gives an empty topics line without parsing.
        if (TextUtils.isEmpty(note))
            return "";
        JsonArray array = AppUtils.parseJsonArray(note);
        StringBuilder text = new StringBuilder();
        // Joins each element's "SubTopics" text with newlines, with no trailing newline. Two
        // elements, "Fractions" and "Decimals", give "Fractions\nDecimals".
        for (int i = 0; i < array.size(); i++) {
            if (text.length() > 0)
                text.append("\n");
            text.append(array.get(i).getAsJsonObject().get("SubTopics").getAsString());
        }
        return text.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            // Only a non-null entry returned under diary_item replaces anything. It goes in at the
            // pager's current item.
            DiaryEntry edited = data.getParcelableExtra(X + "diary_item");
            if (edited != null) {
                diaries.set(pager.getCurrentItem(), edited);
                pager.getAdapter().notifyDataSetChanged();
                // RESULT_OK is set only when an edited entry actually came back; a cancelled edit
                // leaves the caller's result unset.
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
