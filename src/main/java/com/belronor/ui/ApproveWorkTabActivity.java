package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belronor.Fragment.ApprovedWorkFragment;
import com.belronor.Fragment.UnapprovedWorkFragment;
import com.belronor.R;
import com.google.android.material.tabs.TabLayout;

import core.base.ui.BaseActivity;

/**
 * Teachers' works for approval in two tabs: those pending my approval (UnapprovedWorkFragment)
 * and those I approved (ApprovedWorkFragment).
 */
public class ApproveWorkTabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Teachers Work");
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new UnapprovedWorkFragment() : new ApprovedWorkFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Pending" : "Approved";
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(pager);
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
