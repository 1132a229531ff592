/*
 * Hosts contact lists under three tabs and swaps one fragment into R.id.container whenever a tab
 * is selected. onCreate sets up the toolbar and tabs and shows the first tab only on a fresh
 * start. showTab picks the fragment by tab position and, for the class tab, adds an argument that
 * depends on the stored user type.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.belronor.Fragment.ClassContactNumberFragment;
import com.belronor.Fragment.OfficeContactNumberFragment;
import com.belronor.Fragment.TeachersContactNumberFragment;
import com.belronor.R;
import com.belronor.utils.Preferences;
import com.google.android.material.tabs.TabLayout;

import core.base.ui.BaseActivity;

/**
 * Contact numbers in three tabs: class contacts, teachers' contacts and office contacts. The
 * selected tab's fragment fills the container.
 */
public class ContactNumberTabActivity extends BaseActivity {

    /**
     * The tabs are added in the order Classes, Teachers, Office, and showTab relies on that order
     * when it switches on position.
     */
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_number_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Contact Numbers");

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Classes"));
        tabLayout.addTab(tabLayout.newTab().setText("Teachers"));
        tabLayout.addTab(tabLayout.newTab().setText("Office"));
        // Only selection changes the content. Unselect and reselect do nothing, so tapping the
        // current tab keeps its fragment and its state.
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
        // Adding the first tab to an empty TabLayout selects it before the listener is attached,
        // so no callback fires for it and the first fragment is shown by hand. After a recreation
        // the fragment manager restores the last fragment itself, so that explicit call is
        // skipped.
        if (savedInstanceState == null)
            showTab(0);
    }

    /**
     * Admins (user types 1 and 10) get every class's contacts in the first tab; other users get
     * the contacts of their own classes.
     */
    private void showTab(int position) {
        Fragment fragment;
        Bundle args = new Bundle();
        // Position 0 is the class tab and 1 is the teachers tab. Any other position falls through
        // to the office fragment.
        if (position == 0) {
            fragment = new ClassContactNumberFragment();
            int userType = Preferences.getUserTypeId(this);
            // For user types 1 and 10 the CALL_FROM argument is the only thing put in the bundle.
            // For other users and other tabs the bundle stays empty but is still attached.
            if (userType == 1 || userType == 10)
                args.putString("radicalseedsteachers.intent.extra.CALL_FROM", "ContactNumberTab");
        } else if (position == 1) {
            fragment = new TeachersContactNumberFragment();
        } else {
            fragment = new OfficeContactNumberFragment();
        }
        fragment.setArguments(args);
        // replace removes whatever fragment the container holds, so switching tabs never stacks
        // fragments. No back-stack entry is added, so Back leaves the screen instead of returning
        // to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system Back key and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
