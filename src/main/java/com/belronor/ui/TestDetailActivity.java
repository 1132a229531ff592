/*
 * Shows one test's details by placing a TestDetailFragment into the pagerNew container, with the
 * tab strip and ViewPager hidden. onCreate reads the test id, date, max marks and class and
 * subject ids from the launching intent into fields. loadTab copies the test id, date and average
 * into a fresh extras bundle, and replaceFragment attaches that same bundle to whatever fragment
 * it swaps in. The options menu shows max marks, an optional average and, for user type 1, an edit
 * action that opens AddTestActivity with request code 101; a successful return from it reloads the
 * fragment.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.belronor.Fragment.TestDetailFragment;
import com.belronor.R;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;

public class TestDetailActivity extends BaseActivity {

    /**
     * Shared bundle that holds the launch intent extras after onCreate and is then replaced by
     * each loadTab call; replaceFragment always attaches its current value to the new fragment.
     */
    private Bundle extras;
    private String testId, testDate, subjectId, subjectName, classId, className;
    private LoadingDialog progressDialog;
    /**
     * -1 means no average; onCreateOptionsMenu adds the average item only when the value differs
     * from it.
     */
    private double avgMarks = -1;
    private int maxMarks;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    /**
     * Only position 0 builds a fragment; any other position leaves the current fragment and extras
     * untouched. The bundle is assigned to the field before replaceFragment runs because that
     * method reads the field, not the fragment's own arguments.
     */
    private void loadTab(int position) {
        extras = new Bundle();
        if (position == 0) {
            Fragment fragment = new TestDetailFragment();
            extras.putString("radicalseedsteachers.intent.extra.TEST_ID", testId);
            extras.putString("TestDate", testDate);
            extras.putDouble("AvgMarks", avgMarks);
            fragment.setArguments(extras);
            replaceFragment(fragment);
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        // Overwrites any arguments the caller set with the shared extras field, so a fragment
        // created without arguments, as in onActivityResult, receives the bundle from the last
        // loadTab call.
        fragment.setArguments(extras); // add data to the fragment
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 101 is the request code used when the edit action launches AddTestActivity; on
            // RESULT_OK the first tab is selected and a new fragment is shown, carrying the extras
            // last built by loadTab.
            if (requestCode == 101) {
                tabLayout.getTabAt(0).select();
                replaceFragment(new TestDetailFragment());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(TestDetailActivity.this, R.drawable.ic_up));
        }
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Extras are optional; without them the test fields stay null and maxMarks stays 0, which
        // the menu then shows.
        extras = getIntent().getExtras();
        JsonArray testList = new JsonArray();
        if (extras != null) {
            testId = extras.getString("radicalseedsteachers.intent.extra.TEST_ID");
            testDate = extras.getString("TestDate");
            getSupportActionBar().setTitle(extras.getString(AppUtils.extraTitle));
            maxMarks = extras.getInt("MaxMarks");
            // Class and subject fields are read only when SUBID is present; otherwise they stay
            // null and the edit action passes them on as null.
            if (extras.containsKey("radicalseedsteachers.intent.extra.SUBID")) {
                subjectId = extras.getString("radicalseedsteachers.intent.extra.SUBID");
                classId = extras.getString("radicalseedsteachers.intent.extra.CLASS_ID");
                className = extras.getString("radicalseedsteachers.intent.extra.CLASS_NAME");
                subjectName = extras.getString("radicalseedsteachers.intent.extra.SUBJECT");
            }
        }

        // tabs titles
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("TEST DETAIL");
        tabLayout.addTab(tab);

        // Only the pagerNew container is shown; the single tab and the ViewPager are hidden, so
        // the content comes from the direct loadTab(0) call rather than from tab selection.
        mPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadTab(0);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                // Selecting a tab rebuilds its content; with the one tab at position 0 this
                // recreates the detail fragment.
                loadTab(tabItem.getPosition());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 3 are assigned here; only id 3 is handled in onOptionsItemSelected, so the
        // marks items do nothing when tapped.
        MenuItem menuItem = menu.add(Menu.NONE, 1, 1, R.string.app_name)
                .setTitle("Max. Marks:" + maxMarks);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (avgMarks != -1) {
            menuItem = menu.add(Menu.NONE, 2, 2, R.string.app_name)
                    .setTitle("Avg Marks:" + avgMarks);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // The edit icon appears only when the user type id stored in Preferences is 1.
        if (Preferences.getUserTypeId(getApplicationContext()) == 1) {
            menuItem = menu.add(Menu.NONE, 3, 3, R.string.app_name)
                    .setIcon(R.drawable.ic_edit);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still showing before the activity is torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            // Edit action: passes the test, class and subject values plus a CALL_FROM of
            // AdminEdit, and waits for a result under request code 101, which onActivityResult
            // handles.
            case 3:
                Intent intent = new Intent(TestDetailActivity.this, AddTestActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBID", subjectId);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", subjectName);
                intent.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                intent.putExtra("radicalseedsteachers.intent.extra.TEST_ID", testId);
                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "AdminEdit");
                startActivityForResult(intent, 101);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
