/*
 * Attaches the activity's three view fields to views found by id in the given source view, and
 * routes clicks on the fab view to the activity's onClick. unbind reverses this by clearing the
 * fields and the fab listener, and may be called only once.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdminWaningCardActivity_ViewBinding implements Unbinder {
    private AdminWaningCardActivity target;

    private View fabView;

    public AdminWaningCardActivity_ViewBinding(final AdminWaningCardActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerWCard, "field 'mRecyclerPreviousCard'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
        fabView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AdminWaningCardActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerPreviousCard = null;
        target.mLayoutNoRecord = null;
        target.toolbar = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
