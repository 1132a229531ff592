/*
 * Fills a TabLayout over a ViewPager whose pages depend on one readOnly flag computed in onCreate.
 * The adapter's count, titles and fragments all branch on that flag, so they stay consistent with
 * each other. Each fragment gets the activity's intent extras as its arguments.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.belronor.Fragment.CreateDiaryFragment;
import com.belronor.Fragment.PreviousDiaryFragment;
import com.belronor.R;
import com.belronor.utils.Preferences;
import com.google.android.material.tabs.TabLayout;
import core.base.ui.BaseActivity;

/**
 * The planner of a class: a teacher writes an entry (CreateDiaryFragment) and reads the previous
 * ones (PreviousDiaryFragment); a parent (user type 2) only reads them. Both get the extras.
 */
public class DiaryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The class name extra is optional; without it the title is just Planner.
        String className = getIntent().getStringExtra("radicalseedsteachers.intent.extra.CLASS_NAME");
        setTitle(className != null ? "Planner: " + className : "Planner");
        // Read once here, so a change of user type takes effect only when the activity is created
        // again.
        final boolean readOnly = Preferences.getUserTypeId(this) == 2;
        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the visible page is resumed, and the page beside it stays
        // started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Read-only gives one Previous page at position 0; otherwise position 0 is New and
                // position 1 is Previous.
                Fragment fragment = readOnly || position == 1 ? new PreviousDiaryFragment() : new CreateDiaryFragment();
                fragment.setArguments(getIntent().getExtras());
                return fragment;
            }

            @Override
            public int getCount() {
                return readOnly ? 1 : 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return readOnly || position == 1 ? "Previous" : "New";
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        // Tab labels come from getPageTitle, so they always match the pages above.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back and returns to whatever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
