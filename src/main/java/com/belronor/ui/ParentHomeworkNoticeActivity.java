/*
 * Shows a parent either homework or notices for one student, chosen by a label passed in the
 * launching intent. The intent supplies that label and a student id. The activity shows the
 * current date and hosts a single HomeworkNoticeFragment in a pager, passing it both values plus
 * an "ALL" filter. The label also sets the action bar title and picks the badge type that
 * SchoolDataStore validates: "Works" for "Homework", otherwise "Notices". The tab strip is built
 * and linked to the pager in both directions but kept hidden, and the adapter's page count is read
 * from the tab count once, when onCreate creates it.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belronor.Fragment.HomeworkNoticeFragment;
import com.belronor.R;
import com.belronor.db.SchoolDataStore;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;

import core.base.ui.BaseActivity;

import java.util.Calendar;

public class ParentHomeworkNoticeActivity extends BaseActivity {

    private LoadingDialog progressDialog;
    /**
     * Created in the constructor, so the date shown is the moment this activity object was built,
     * formatted once in onCreate and never refreshed.
     */
    private Calendar calendar;

    /**
     * Label from the intent. It becomes the toolbar title, is forwarded to the fragment and
     * selects the badge type. It stays null when the extra is absent.
     */
    private String activityFrom;
    /**
     * Bundle.getInt yields 0 when the key is missing, so in that case 0 is what the fragment
     * receives.
     */
    private int studentId;

    @BindView(R.id.date)
    TextView mTxtDate;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Not bound by ButterKnife; onCreate looks it up with findViewById before the listeners and
     * the adapter use it.
     */
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    RecyclerView timeRecyclerView;

    public ParentHomeworkNoticeActivity() {
        this.calendar = Calendar.getInstance();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mTxtDate and tabLayout through the generated binding class; both are used further
        // down, so binding has to come before any view work.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("extra_activity_from"))
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            studentId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
        }

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(activityFrom);
        }

        getSupportActionBar().setTitle(activityFrom);
        progressDialog = new LoadingDialog(this, "Please wait...");
        mTxtDate.setText(DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis()));
        timeRecyclerView = findViewById(R.id.recyclerTime);
        timeRecyclerView.setHasFixedSize(true);
        // Horizontal list whose size does not depend on its contents; no adapter is attached to it
        // in this class.
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("ALL");
        tabLayout.addTab(tab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Only one tab exists, so the strip is hidden, yet that single tab still fixes how many
        // pages the pager gets.
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.pager);

        // Links the two views both ways: swiping moves the tab indicator, and selecting a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // The tab count is read once here. With the single ALL tab it is 1, so only getItem(0) is
        // ever requested.
        pagerAdapter
                = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);


        // Calling equalsIgnoreCase on the literal tolerates a null activityFrom, which falls
        // through to the Notices branch.
        if ("Homework".equalsIgnoreCase(this.activityFrom)) {
            SchoolDataStore db = new SchoolDataStore();
            db.validateBadgeType("Works", this);
        } else {
            SchoolDataStore db = new SchoolDataStore();
            db.validateBadgeType("Notices", this);
        }

    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the superclass tears the activity down.
        if (progressDialog != null) {
            progressDialog.dismissFor(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just closes this screen; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A fresh fragment is built per position. FragmentStatePagerAdapter may destroy and recreate
     * pages, so each page takes its arguments from the activity fields at creation time.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }

        /**
         * Positions 0, 1 and 2 map to the filters ALL, DUE and PENDING; any other position returns
         * null. Example: with tabCount 1 only position 0 is asked for, which yields a fragment
         * with filter ALL, the label and the student id.
         */
        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            Fragment supportFragment = new HomeworkNoticeFragment();
            bundle.putString("extra_activity_from", activityFrom);
            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", studentId);

            switch (i) {
                case 0:
                    bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "ALL");
                    supportFragment.setArguments(bundle);
                    return supportFragment;
                case 1:
                    bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "DUE");
                    supportFragment.setArguments(bundle);
                    return supportFragment;
                case 2:
                    bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "PENDING");
                    supportFragment.setArguments(bundle);
                    return supportFragment;
                default:
                    return null;
            }
        }

    }
}
