package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.belronor.Fragment.VehicleStudent;
import com.belronor.R;

import core.base.ui.BaseActivity;

/**
 * The students of the driver's route (VehicleStudent with the ROUTE_ID extra), where a student's
 * parent can be called.
 */
public class DriverStudentListTabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.students);
        if (savedInstanceState == null) {
            VehicleStudent fragment = new VehicleStudent();
            Bundle bundle = new Bundle();
            bundle.putInt("radicalseedsteachers.intent.extra.ROUTE_ID", getIntent().getIntExtra("radicalseedsteachers.intent.extra.ROUTE_ID", 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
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
