/*
 * Builds a pager of notice screens from the launching intent's extras. onCreate reads the class
 * name for the title and a dashboard flag that decides whether a third tab exists. It then passes
 * the final tab count and the extras to the adapter, so the tabs and the pager's pages always
 * agree in number. Tabs and pages follow each other both ways: a swipe moves the tab indicator,
 * and a tab tap moves the pager. Back and the up arrow are first offered to the visible page
 * before the screen closes.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belronor.Fragment.MyNoticeListFragment;
import com.belronor.Fragment.NewNoticeFragment;
import com.belronor.Fragment.NewNoticeFragmentCoordinator;
import com.belronor.Fragment.NoticeForMeListFragment;
import com.belronor.R;
import com.belronor.utils.Preferences;
import com.google.android.material.tabs.TabLayout;

import core.base.ui.BaseActivity;
import framework.base.fragment.BaseFragment;

/**
 * Notices of the staff: write a new one (the class coordinator's form for a coordinator), the
 * notices I wrote and, from the dashboard, the notices for me. Every tab gets the screen's extras.
 */
public class NoticeTabActivity extends BaseActivity {

    /**
     * Kept as fields because onBackPressed needs both of them to reach the page now shown.
     */
    private ViewPager viewPager;
    private NoticePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to an empty Bundle, so the reads below and the copies handed to each fragment
        // never start from null. Missing keys then give a null class name and a false flag.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String className = extras.getString("radicalseedsteachers.intent.extra.CLASS_NAME");
        // With no class name the title is plain "Notice"; a class name such as "VII-A" gives
        // "Notice - VII-A".
        getSupportActionBar().setTitle(className != null ? "Notice - " + className : "Notice");

        // An absent extra reads as false, which leaves only the NEW and MY NOTICES tabs.
        boolean fromDashboard = extras.getBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD");
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("NEW"));
        tabLayout.addTab(tabLayout.newTab().setText("MY NOTICES"));
        if (fromDashboard)
            tabLayout.addTab(tabLayout.newTab().setText("FOR ME"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.pager);
        // The count is taken after the optional third tab is added, so it is 2 or 3 and matches
        // the tabs on screen.
        pagerAdapter = new NoticePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), extras);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On a state adapter this returns the fragment it already holds for the current position,
        // which is how the visible page is reached.
        Object page = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        // A BaseFragment that returns true has consumed the back press, and the activity stays
        // open.
        if (page instanceof BaseFragment && ((BaseFragment) page).onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same back path, so a page can intercept it as well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores only the count and the extras; a fragment is created on demand for each position.
     */
    private class NoticePagerAdapter extends FragmentStatePagerAdapter {
        private final int tabCount;
        private final Bundle extras;

        NoticePagerAdapter(FragmentManager fm, int tabCount, Bundle extras) {
            super(fm);
            this.tabCount = tabCount;
            this.extras = extras;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                // Position 0 gives the coordinator form only when the user type is 3 and the
                // coordinator flag is set. Every other combination gets the plain form.
                fragment = Preferences.getUserTypeId(NoticeTabActivity.this) == 3 && Preferences.isCod(NoticeTabActivity.this)
                        ? new NewNoticeFragmentCoordinator() : new NewNoticeFragment();
            } else if (position == 1) {
                fragment = new MyNoticeListFragment();
            } else {
                // Any position after 1 is the FOR ME list, which the pager can only reach when the
                // count is 3.
                fragment = new NoticeForMeListFragment();
            }
            // Each fragment gets its own copy of the extras, so changes to one fragment's
            // arguments do not reach the others or the shared bundle.
            fragment.setArguments(new Bundle(extras));
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
