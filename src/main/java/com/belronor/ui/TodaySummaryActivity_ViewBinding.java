/*
 * Binds TodaySummaryActivity's main_layout container, into which summary rows are added, and
 * releases it on unbind.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TodaySummaryActivity_ViewBinding implements Unbinder {
    private TodaySummaryActivity target;

    public TodaySummaryActivity_ViewBinding(TodaySummaryActivity target, View source) {
        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TodaySummaryActivity target = this.target;
        // Nulling target on the first unbind makes any repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
    }
}
