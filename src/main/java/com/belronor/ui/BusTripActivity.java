/*
 * Shows one bus trip in two swipeable tabs, TRIP and STUDENTS. onCreate binds the views, titles
 * the action bar with the bus number extra, and links the tab layout and pager both ways: swiping
 * updates the selected tab, and tapping a tab sets the pager's page. TripPagerAdapter creates each
 * page's fragment on demand. It copies the ids, bus number, URL and on-trip flag that page needs
 * from the activity's intent into the fragment's arguments.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belronor.Fragment.BusTripFragment;
import com.belronor.Fragment.VehicleStudent;
import com.belronor.R;
import com.belronor.utils.AppUtils;

import core.base.ui.BaseActivity;

public class BusTripActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));


        // Tab order must match the getItem positions: 0 builds BusTripFragment and 1 builds
        // VehicleStudent.
        tabLayout.addTab(tabLayout.newTab().setText("TRIP"));
        tabLayout.addTab(tabLayout.newTab().setText("STUDENTS"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        if (getIntent().getExtras() != null)
            getSupportActionBar().setTitle(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.BUS_NUMBER"));
        // Passing the tab count keeps getCount equal to the number of tabs, here 2.
        TripPagerAdapter tripPagerAdapter = new TripPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tripPagerAdapter);
        // This listener and the tab listener below together keep the pager and the tabs in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    @SuppressWarnings("all")
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Declared as an inner class because getItem reads the enclosing activity's intent.
     * FragmentStatePagerAdapter can destroy pages and call getItem again, which rebuilds the
     * arguments from the same intent.
     */
    public class TripPagerAdapter extends FragmentStatePagerAdapter {

        int tabCount;

        public TripPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle(2);
            switch (position) {
                case 0:
                    fragment = new BusTripFragment();
                    // getInt yields 0 for an absent or non-int key, so TRIP_ID must be passed here
                    // as an int, while BusTrackingActivity accepts any type for it.
                    bundle.putInt("radicalseedsteachers.intent.extra.BUS_ID", getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.BUS_ID"));
                    bundle.putInt("radicalseedsteachers.intent.extra.TRIP_ID", getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.TRIP_ID"));
                    bundle.putString("radicalseedsteachers.intent.extra.BUS_NUMBER", getIntent().getExtras().getString("radicalseedsteachers.intent.extra.BUS_NUMBER"));
                    bundle.putString(AppUtils.extraUrl, getIntent().getExtras().getString(AppUtils.extraUrl));
                    bundle.putInt("radicalseedsteachers.intent.extra.ROUTE_ID", getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.ROUTE_ID"));
                    // getBoolean defaults to false here, whereas BusTrackingActivity treats a
                    // missing IS_ON_TRIP as true.
                    bundle.putBoolean("radicalseedsteachers.intent.extra.IS_ON_TRIP", getIntent().getExtras().getBoolean("radicalseedsteachers.intent.extra.IS_ON_TRIP"));
                    break;
                case 1:
                    // The students page gets only the bus id, bus number and route id.
                    fragment = new VehicleStudent();
                    bundle.putInt("radicalseedsteachers.intent.extra.BUS_ID", getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.BUS_ID"));
                    bundle.putString("radicalseedsteachers.intent.extra.BUS_NUMBER", getIntent().getExtras().getString("radicalseedsteachers.intent.extra.BUS_NUMBER"));
                    bundle.putInt("radicalseedsteachers.intent.extra.ROUTE_ID", getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.ROUTE_ID"));
                    break;
                // Positions past 1 return a null fragment; with a tab count of 2, getCount keeps
                // the pager from asking for them.
                default:
                    break;
            }
            if (fragment != null)
                fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

}
