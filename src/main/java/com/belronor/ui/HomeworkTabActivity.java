/*
 * Hosts a single PreviousHomeworkFragment under a toolbar whose title names the class, and
 * forwards the intent's extras as the fragment's arguments.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.belronor.Fragment.PreviousHomeworkFragment;
import com.belronor.R;

import core.base.ui.BaseActivity;

/**
 * A teacher's works of one class: hosts PreviousHomeworkFragment, which gets the intent's extras
 * as its arguments; the class name is the title.
 */
public class HomeworkTabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("radicalseedsteachers.intent.extra.CLASS_NAME");
        // A missing CLASS_NAME extra gives the plain title "Works"; class name 5A gives "Works:
        // 5A".
        setTitle(className != null ? "Works: " + className : "Works");
        // Added only on a fresh start. After recreation, the fragment manager restores the tagged
        // fragment, and adding it again would replace it with a new one and lose its state.
        if (savedInstanceState == null) {
            PreviousHomeworkFragment fragment = new PreviousHomeworkFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, PreviousHomeworkFragment.TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the back handling instead of calling finish directly.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
