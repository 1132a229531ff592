/*
 * Shows two notice lists in swipeable tabs. The tab strip and the ViewPager are linked both ways:
 * page swipes update the selected tab through TabLayoutOnPageChangeListener, and tab taps move the
 * pager to the same index. The tab order and the adapter positions must match, so tab 0 holds the
 * notices for the user and tab 1 the user's own.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belronor.Fragment.MyNoticeListFragment;
import com.belronor.Fragment.NoticeForMeListFragment;
import com.belronor.R;
import com.google.android.material.tabs.TabLayout;

import core.base.ui.BaseActivity;

/**
 * The dashboards' notice screen: the notices for me and the notices I wrote.
 */
public class NoticeDashboardTabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notice");

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("FOR ME"));
        tabLayout.addTab(tabLayout.newTab().setText("MY NOTICES"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);
        // Position 0 returns NoticeForMeListFragment and every other position
        // MyNoticeListFragment; the count of 2 must stay equal to the number of tabs added above.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NoticeForMeListFragment() : new MyNoticeListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This is what moves the pager when a tab is tapped; without it, a tap would change only
        // the highlight.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true to mark the up arrow as handled instead of passing it on.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
