/*
 * Connects the appointment filter dialog's four radio-button fields to views in its layout and
 * sends each button's clicks to the dialog's onClick. unbind undoes this once: it clears the
 * fields and removes the listeners, and a second call throws.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class AppointmentFilterDialog_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind.
     */
    private AppointmentFilterDialog target;

    /**
     * The bound views are kept apart from the dialog's fields so their listeners can still be
     * removed after those fields are cleared.
     */
    private View txtAllView;
    private View txtPendingView;
    private View txtApprovedView;
    private View txtRejectedView;

    public AppointmentFilterDialog_ViewBinding(AppointmentFilterDialog target, View source) {
        this.target = target;

        View view;
        // Each view is found by id and then cast to RadioButton; ButterKnife's helpers throw,
        // naming the field, if the id is absent or the type differs.
        view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
        target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", RadioButton.class);
        txtAllView = view;
        // All four listeners forward to the same onClick, which tells the buttons apart by id; the
        // debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
        target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", RadioButton.class);
        txtPendingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
        target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", RadioButton.class);
        txtApprovedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejected' and method 'onClick'");
        target.txtRejected = Utils.castView(view, R.id.txt_rejected, "field 'txtRejected'", RadioButton.class);
        txtRejectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AppointmentFilterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest, so the binding already reads as unbound even if a later step
        // throws.
        this.target = null;

        target.txtAll = null;
        target.txtPending = null;
        target.txtApproved = null;
        target.txtRejected = null;

        // Without this, a click on an old view that is still shown would call into the dialog
        // after unbinding.
        txtAllView.setOnClickListener(null);
        txtAllView = null;
        txtPendingView.setOnClickListener(null);
        txtPendingView = null;
        txtApprovedView.setOnClickListener(null);
        txtApprovedView = null;
        txtRejectedView.setOnClickListener(null);
        txtRejectedView = null;
    }
}
