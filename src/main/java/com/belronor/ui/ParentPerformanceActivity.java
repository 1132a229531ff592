/*
 * Shows a parent a student's results in two tabs, "Subject Wise" and "Term Wise". Each tab hosts a
 * ClassTestFragment in the pagerNew container, while the ViewPager stays hidden. The intent's
 * extras bundle is kept and reused as the fragment arguments. Before each swap a TYPE entry of
 * "ClassTest" or "Term" is written into that bundle. onCreate loads the first tab's fragment
 * directly, before attaching the selection listener; after that, each tab selection replaces the
 * hosted fragment.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belronor.Fragment.ClassTestFragment;
import com.belronor.R;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;

import core.base.ui.BaseActivity;

public class ParentPerformanceActivity extends BaseActivity {


    /**
     * The very Bundle returned by the intent, shared by every fragment created here; its TYPE
     * value is overwritten on each tab change.
     */
    private Bundle intentExtras;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    /**
     * Index 0 sets TYPE to ClassTest and index 1 to Term; other indexes change nothing. Example:
     * picking "Term Wise" (position 1) writes Term into the bundle and swaps in a new fragment.
     */
    private void loadTabFragment(int index) {
        Fragment fragment;
        switch (index) {
            case 0:
                fragment = new ClassTestFragment();
                intentExtras.putString("radicalseedsteachers.intent.extra.TYPE", "ClassTest");
                fragment.setArguments(this.intentExtras);
                replaceFragment(fragment);
                return;
            case 1:
                fragment = new ClassTestFragment();
                intentExtras.putString("radicalseedsteachers.intent.extra.TYPE", "Term");
                fragment.setArguments(this.intentExtras);
                replaceFragment(fragment);
                return;
            default:
                return;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    /**
     * replace removes whatever fragment sits in pagerNew and adds this one. The shared bundle is
     * set as arguments again before commit.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(this.intentExtras);

        transaction.setTransition(4097);
        // commit only schedules the transaction; it runs later on the main thread.
        transaction.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        }

        new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            intentExtras = getIntent().getExtras();
            // The title is the class-name extra when present, otherwise "Results". With no extras
            // at all, no title is set here.
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.CLASS_NAME")) {
                if (hasToolbar())
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CLASS_NAME"));
            } else {
                if (hasToolbar()) getSupportActionBar().setTitle(AppUtils.capitalize("Results"));
            }

        }


        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("Subject Wise");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("Term Wise");
        tabLayout.addTab(tab);
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // The first tab is loaded by hand, since the selection listener is only attached on the
        // next line.
        loadTabFragment(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


}
