/*
 * Connects TermTestDetailActivity's annotated fields to views found in a source view tree and
 * wires the mark-as-done click. The constructor looks up each view by id, failing if a view is
 * absent or of the wrong type, and installs a debounced listener that forwards clicks to OnClick.
 * unbind reverses this by clearing the activity's fields and the listener, and it may run only
 * once.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class TermTestDetailActivity_ViewBinding implements Unbinder {
    private TermTestDetailActivity target;

    /**
     * Kept so unbind can still detach the click listener after the activity's field has been set
     * to null.
     */
    private View markAsDoneView;

    public TermTestDetailActivity_ViewBinding(final TermTestDetailActivity target,
        View source) {
        this.target = target;

        View view;
        target.mSpinTerm = Utils.findRequiredViewAsType(source, R.id.spinTerms, "field 'mSpinTerm'", Spinner.class);
        target.mSpinClass = Utils.findRequiredViewAsType(source, R.id.spinClass, "field 'mSpinClass'", Spinner.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTermTest, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txtMarkClassTermAsDone, "field 'txtMarkClassTermAsDone' and method 'OnClick'");
        target.txtMarkClassTermAsDone = Utils.castView(view, R.id.txtMarkClassTermAsDone, "field 'txtMarkClassTermAsDone'", TextView.class);
        markAsDoneView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override public void unbind() {
        TermTestDetailActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpinTerm = null;
        target.mSpinClass = null;
        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.txtMarkClassTermAsDone = null;

        markAsDoneView.setOnClickListener(null);
        markAsDoneView = null;
    }
}
