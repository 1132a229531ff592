/*
 * Generated ButterKnife binder for ParentHomeworkNoticeActivity: the constructor finds the date
 * TextView and the tab layout in the given root view and stores them in the activity's fields, and
 * unbind clears those fields again.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belronor.R;

public class ParentHomeworkNoticeActivity_ViewBinding implements Unbinder {
    private ParentHomeworkNoticeActivity target;

    public ParentHomeworkNoticeActivity_ViewBinding(ParentHomeworkNoticeActivity target, View source) {
        this.target = target;

        // Fails, naming the quoted field, if the id is missing from the layout or the view has
        // another type.
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ParentHomeworkNoticeActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTxtDate = null;
            target.tabLayout = null;
        }
    }
}
