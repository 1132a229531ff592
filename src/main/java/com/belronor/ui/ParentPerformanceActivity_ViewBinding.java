/*
 * Generated ButterKnife binder for ParentPerformanceActivity: it finds the tab layout, the
 * pagerNew LinearLayout and the ViewPager in the root view and assigns them to the activity's
 * fields, and unbind nulls the same three fields.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belronor.R;

public class ParentPerformanceActivity_ViewBinding implements Unbinder {
    private ParentPerformanceActivity target;

    public ParentPerformanceActivity_ViewBinding(ParentPerformanceActivity target, View source) {
        this.target = target;

        // Each lookup fails, naming the field, if the id is missing or the view has another type,
        // so the layout must contain all three views.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ParentPerformanceActivity target = this.target;
        // The target is cleared on the first call, so any repeat call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tabLayout = null;
            target.mPager = null;
            target.viewPager = null;
        }
    }
}
