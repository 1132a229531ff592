/*
 * Links the card filter dialog's three text fields to views in its layout and routes clicks on
 * each to the dialog's onClick. unbind undoes this once, clearing the fields first and then the
 * listeners; a second call throws.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class CardFilterDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what the second-call check tests.
     */
    private CardFilterDialog target;

    /**
     * Held so unbind can detach listeners from the views themselves.
     */
    private View txtAllView;
    private View txtPendingView;
    private View txtProcessedView;

    public CardFilterDialog_ViewBinding(CardFilterDialog target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field if the layout has no such id or the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
        target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
        txtAllView = view;
        // Three separate listeners all forward to one onClick, which branches on the id; the
        // debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
        target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", TextView.class);
        txtPendingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_processed, "field 'txtProcessed' and method 'onClick'");
        target.txtProcessed = Utils.castView(view, R.id.txt_processed, "field 'txtProcessed'", TextView.class);
        txtProcessedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CardFilterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtAll = null;
        target.txtPending = null;
        target.txtProcessed = null;

        // After this, taps on the old views no longer reach the dialog.
        txtAllView.setOnClickListener(null);
        txtAllView = null;
        txtPendingView.setOnClickListener(null);
        txtPendingView = null;
        txtProcessedView.setOnClickListener(null);
        txtProcessedView = null;
    }
}
