/*
 * Connects the approve/reject dialog's fields to views in its inflated layout and routes clicks on
 * the time text and the action button to its OnClick method; unbind later clears those links. The
 * constructor must run before the dialog reads its fields, and unbind may be called only once.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class AppointmentApproveRejectDialog_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null marks the bindings as already cleared.
     */
    private AppointmentApproveRejectDialog target;

    /**
     * Kept so unbind can remove the click listeners from the views themselves.
     */
    private View txtAppointmentTimeView;
    private View txtApproveRejectView;

    public AppointmentApproveRejectDialog_ViewBinding(AppointmentApproveRejectDialog target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is missing from the layout or the view
        // has the wrong type, and the message names the field.
        target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mEdtRemarks'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txtAppointmentTime, "field 'mTxtAppointmentTime' and method 'OnClick'");
        target.mTxtAppointmentTime = Utils.castView(view, R.id.txtAppointmentTime, "field 'mTxtAppointmentTime'", TextView.class);
        txtAppointmentTimeView = view;
        // DebouncingOnClickListener is ButterKnife's guard that drops rapid repeat clicks before
        // they reach OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtApproveReject, "field 'txtApproveReject' and method 'OnClick'");
        target.txtApproveReject = Utils.castView(view, R.id.txtApproveReject, "field 'txtApproveReject'", TextView.class);
        txtApproveRejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The time row is bound only as a field, with no click handler.
        target.layoutAppointmentTime = Utils.findRequiredViewAsType(source, R.id.layoutAppointmentTime, "field 'layoutAppointmentTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AppointmentApproveRejectDialog target = this.target;
        if (target == null) {
            // A second unbind fails at once instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEdtRemarks = null;
        target.mTxtAppointmentTime = null;
        target.txtApproveReject = null;
        target.layoutAppointmentTime = null;

        // Removing the listeners stops the old views from calling back into the dialog.
        txtAppointmentTimeView.setOnClickListener(null);
        txtAppointmentTimeView = null;
        txtApproveRejectView.setOnClickListener(null);
        txtApproveRejectView = null;
    }
}
