/*
 * Hosts two tabs, doctor visits and health check-ups, and swaps the matching fragment into
 * R.id.container when a tab is selected. showTab builds a new fragment every time and passes the
 * activity's own intent extras as its arguments, so both fragments see the same student. On a
 * fresh start the first tab's fragment is added once. After recreation, the fragment manager
 * restores the previous fragment and the selected tab is matched to it.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.belronor.Fragment.DoctorVisitFragment;
import com.belronor.Fragment.HelathCheckupFragment;
import com.belronor.R;
import com.google.android.material.tabs.TabLayout;

import core.base.ui.BaseActivity;

/**
 * A student's health: the doctor visits and the health check-ups in two tabs; each tab's fragment
 * gets the screen's extras (STUDENT_ID int) as its arguments.
 */
public class HealthInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Health Info");

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Doctor Visits"));
        tabLayout.addTab(tabLayout.newTab().setText("Health Checkups"));
        // This runs before the listener is attached, so selecting tab 1 here only syncs the tab
        // strip with a restored HelathCheckupFragment and does not replace it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelathCheckupFragment)
            tabLayout.getTabAt(1).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs only on a fresh start. After recreation, the restored fragment is kept instead of
        // being replaced by a new DoctorVisitFragment.
        if (savedInstanceState == null)
            showTab(0);
    }

    private void showTab(int position) {
        Fragment fragment = position == 0 ? new DoctorVisitFragment() : new HelathCheckupFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace removes whichever tab fragment is showing, so only one fragment lives in the
        // container at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
