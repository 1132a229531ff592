/*
 * Connects AdminDocRoomVisitActivity's annotated fields to views found in a source view, and
 * routes fab clicks to its onClick. The constructor fills all six fields, and unbind reverses that
 * work and may be called only once.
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

public class AdminDocRoomVisitActivity_ViewBinding implements Unbinder {
    private AdminDocRoomVisitActivity target;
    private View fabView;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, naming the
     * field in the message. The fab view is kept so unbind can detach its listener.
     */
    public AdminDocRoomVisitActivity_ViewBinding(final AdminDocRoomVisitActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
        target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
        this.fabView = view;
        // The debouncing listener forwards the clicked view to target.onClick and drops repeat
        // clicks that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    }

    /**
     * Clears the target reference first, so a second call throws IllegalStateException, then nulls
     * every bound field and removes the fab's click listener.
     */
    @Override
    public void unbind() {
        AdminDocRoomVisitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewTime = null;
        target.mTxtDate = null;
        target.mRecyclerView = null;
        target.fabFiltre = null;
        target.mActionBarToolbar = null;
        target.mTxtEmpty = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
