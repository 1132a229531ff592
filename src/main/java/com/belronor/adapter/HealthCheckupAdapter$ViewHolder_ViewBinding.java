/*
 * Binds the four text views of a health checkup row to the holder and nulls them on unbind.
 * Calling unbind twice throws because target is already null.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class HealthCheckupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HealthCheckupAdapter.ViewHolder target;

    public HealthCheckupAdapter$ViewHolder_ViewBinding(HealthCheckupAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the layout lacks the id or the view is not a TextView; the quoted
        // field name appears in that message.
        viewHolder.mTxtDateOfVisit = Utils.findRequiredViewAsType(view, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
        viewHolder.mTxtDrName = Utils.findRequiredViewAsType(view, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
        viewHolder.mTxtReason = Utils.findRequiredViewAsType(view, R.id.txtReason, "field 'mTxtReason'", TextView.class);
        viewHolder.mTxtTreatment = Utils.findRequiredViewAsType(view, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HealthCheckupAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing target first makes any later unbind take the throwing path.
            this.target = null;
            viewHolder.mTxtDateOfVisit = null;
            viewHolder.mTxtDrName = null;
            viewHolder.mTxtReason = null;
            viewHolder.mTxtTreatment = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
