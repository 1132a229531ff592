/*
 * Binds PerformanceTabActivity's views. The constructor finds the pager, chart and tab layout by
 * id in source, assigns them to the activity's fields, and routes clicks on imgBack to the
 * activity's onClick. Each lookup is required, so a missing or wrongly typed view fails at bind
 * time with the field named. unbind clears those fields and the listener, and can run only once.
 */
package com.belronor.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.belronor.R;

public class PerformanceTabActivity_ViewBinding implements Unbinder {
    private PerformanceTabActivity target;

    private View imgBackView;

    public PerformanceTabActivity_ViewBinding(final PerformanceTabActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.mChart = Utils.findRequiredViewAsType(source,
                R.id.chart, "field 'mChart'", LineChart.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        imgBackView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PerformanceTabActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mChart = null;
        target.tabLayout = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
