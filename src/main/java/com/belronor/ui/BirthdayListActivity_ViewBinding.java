/*
 * Binds the views of the birthday list screen into fields of a BirthdayListActivity and routes
 * clicks on its floating action button to the activity's onClick, then reverses that on unbind.
 * The constructor looks up each view by id in the source view through ButterKnife's required-view
 * helpers, which throw when a view is missing or of the wrong type. Unbind works once and nulls
 * every bound field.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belronor.R;

public class BirthdayListActivity_ViewBinding implements Unbinder {
    private BirthdayListActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View fabView;

    public BirthdayListActivity_ViewBinding(final BirthdayListActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
        target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
        fabView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the current
        // one has been handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        BirthdayListActivity target = this.target;
        // A second unbind finds target already null and throws, so unbind is a one-time call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerViewTime = null;
        target.mTxtDate = null;
        target.mRecyclerView = null;
        target.fabFiltre = null;
        target.mActionBarToolbar = null;
        target.mTxtEmpty = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
