/*
 * Attaches the activity's toolbar, session RecyclerView and empty-text fields to views found by id
 * in the source view. unbind sets those fields back to null and throws IllegalStateException if it
 * is called a second time.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdmissionQueriesListActivity_ViewBinding implements Unbinder {
    private AdmissionQueriesListActivity target;

    public AdmissionQueriesListActivity_ViewBinding(AdmissionQueriesListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view with this id is missing or has another type, so
        // the layout must contain all three views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAdmissionForm, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        AdmissionQueriesListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mTxtEmpty = null;
    }
}
