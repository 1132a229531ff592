/*
 * Wires the five text views of a test-detail row into a ViewTestDetailAdapter.ViewHolder, then
 * clears them again on request. The constructor finds each view by id inside the given source view
 * and stores it in the matching holder field. unbind drops the holder reference and nulls those
 * same fields, and may run only once per binding.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belronor.R;

public class ViewTestDetailAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ViewTestDetailAdapter.ViewHolder holder;

    public ViewTestDetailAdapter$ViewHolder_ViewBinding(ViewTestDetailAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType throws instead of returning null when the id is absent or names
        // another view type, so the row layout must hold all five ids as TextViews.
        holder.mTxtName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        holder.mTxtStartDateTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtStartDateTime, "field 'mTxtStartDateTime'", TextView.class);
        holder.mTxtEndDateTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtEndDateTime, "field 'mTxtEndDateTime'", TextView.class);
        holder.mTxtDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
        holder.mTxtMarksObtained = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtMarkObtained, "field 'mTxtMarksObtained'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewTestDetailAdapter.ViewHolder holder = this.holder;
        // The holder reference is nulled on the first unbind, so a second call lands here and
        // throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mTxtName = null;
        holder.mTxtStartDateTime = null;
        holder.mTxtEndDateTime = null;
        holder.mTxtDetail = null;
        holder.mTxtMarksObtained = null;
    }
}
