/*
 * Shows a two-tab screen, TEACHER and STUDENT, for one class whose name and id come from intent
 * extras. Selecting a tab swaps a new fragment into the pagerNew container; the ViewPager and its
 * adapter are set up but hidden. The static classId is shared by the activity, its adapter and any
 * other reader, and it keeps its value between launches.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belronor.Fragment.AllTeacherTimeTableFragment;
import com.belronor.Fragment.StudentListFragment;
import com.belronor.R;
import com.belronor.utils.AppUtils;
import core.base.ui.BaseActivity;

public class AllTeacherTimeTableActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.txtClassName)
    TextView mTxtClass;

    @BindView(R.id.pager)
    ViewPager viewPager;

    /**
     * Replaced by showTabFragment on every tab change; showFragment sets the same bundle on the
     * fragment again.
     */
    private Bundle arguments = new Bundle();

    /**
     * Static, so a launch without extras keeps the id stored by an earlier launch, or -1 if no
     * launch stored one.
     */
    public static int classId = -1;

    /**
     * Maps the tab position to a fragment: 0 gives the teacher timetable, 1 gives the student
     * list, and any other position shows nothing.
     */
    private void showTabFragment(int position) {
        arguments = new Bundle();
        Fragment fragment = null;
        switch (position) {
            case 0:

                fragment = new AllTeacherTimeTableFragment();
                break;
            case 1:

                fragment = new StudentListFragment();
                break;
            default:
                fragment = null;
        }

        if (fragment != null) {
            // The key matches the one read from the intent in onCreate, so the fragment receives
            // the id the activity was started with.
            arguments.putInt("radicalseedsteachers.intent.extra.CLASS_ID", classId);
            fragment.setArguments(arguments);
            showFragment(fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    /**
     * replace swaps out whatever the container holds. Nothing is added to the back stack, so Back
     * does not return to the previous tab.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.pagerNew, fragment);
        fragment.setArguments(arguments);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        tabLayout.addTab(tabLayout.newTab().setText("TEACHER"));
        tabLayout.addTab(tabLayout.newTab().setText("STUDENT"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is read from the tab layout, which holds 2 tabs at this point.
        final TimeTablePagerAdapter adapter = new TimeTablePagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The pager is hidden and the plain container is shown, so the fragments shown come from
        // showTabFragment, not from the adapter.
        viewPager.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The first added tab was selected before this listener existed, so no callback fired for
        // it; the call to showTabFragment(0) at the end fills the first tab. Reselecting a tab
        // does not reload it.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // When extras are present, the class label is hidden, the title comes from CLASS_NAME and
        // classId from CLASS_ID. getInt gives 0 if the id key is absent.
        if (getIntent().getExtras() != null) {
            mTxtClass.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CLASS_NAME"));
            classId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.CLASS_ID");
        }
        // Must run after classId is read above, because the first fragment copies classId into its
        // arguments.
        showTabFragment(0);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Uses the same position-to-fragment mapping as showTabFragment, but builds a fresh Bundle per
     * fragment and reads classId when getItem is called.
     */
    public class TimeTablePagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public TimeTablePagerAdapter(FragmentManager fm, int pagerCount) {
            super(fm);
            pageCount = pagerCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int i) {
            Bundle args = new Bundle();
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = new AllTeacherTimeTableFragment();
                    break;
                case 1:
                    fragment = new StudentListFragment();
                    break;
                default:
                    fragment = null;
            }
            if (fragment != null) {
                args.putInt("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                fragment.setArguments(args);
            }
            // Positions above 1 get null, which only stays harmless while pageCount is 2.
            return fragment;
        }
    }
}
