/*
 * Shows a teacher list by placing TeacherListFragment in the container with a TYPE argument;
 * subclasses change which list loads and the title by overriding getListType and getScreenTitle.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.belronor.Fragment.TeacherListFragment;
import com.belronor.R;

import core.base.ui.BaseActivity;

/**
 * Hosts TeacherListFragment with the list type this screen names: "Teachers" here, the staff list
 * in StaffListActivity.
 */
public class TeacherListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    /**
     * Passed to the fragment as its TYPE argument, so overriding it changes which list is fetched.
     */
    protected String getListType() {
        return "Teachers";
    }

    protected String getScreenTitle() {
        return "Teachers";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getScreenTitle());
        // Added only on first creation; after a recreate the fragment manager restores the
        // existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            TeacherListFragment fragment = new TeacherListFragment();
            Bundle args = new Bundle();
            args.putString("radicalseedsteachers.intent.extra.TYPE", getListType());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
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
