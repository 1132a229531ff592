/*
 * Looks up TimeTableActivity's empty-state text, time list, date text and class list in the given
 * source view and assigns them to its fields; unbind sets them back to null. Each lookup fails at
 * bind time if the id is missing or the view has another type.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TimeTableActivity_ViewBinding implements Unbinder {
    private TimeTableActivity target;

    public TimeTableActivity_ViewBinding(TimeTableActivity target, View source) {
        this.target = target;

        // Uses the platform android.R.id.empty id rather than an app id, so the layout must
        // declare that id on a TextView.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimeTableActivity target = this.target;
        // Because target is nulled on the first call, a repeated unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerViewTime = null;
        target.mTxtDate = null;
        target.mRecyclerView = null;
    }
}
