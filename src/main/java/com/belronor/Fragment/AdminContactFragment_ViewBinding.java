/*
 * Wires AdminContactFragment's three input views and its three buttons. The constructor finds each
 * one in the inflated layout and fails if it is missing or of the wrong type. Every button click
 * goes through a debouncing listener into the fragment's single onClick(View). unbind() clears the
 * fragment's fields and removes the listeners.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdminContactFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), so a second unbind() finds null and throws.
     */
    private AdminContactFragment target;

    /**
     * The button views are kept only so unbind() can remove their click listeners.
     */
    private View viewBtnCancel;

    private View viewBtnSave;

    private View viewImgCamera;

    public AdminContactFragment_ViewBinding(final AdminContactFragment target, View source) {
        this.target = target;

        View view;
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
        target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtDescription'", EditText.class);
        target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayoutImage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
        viewImgCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is set
        // to null.
        AdminContactFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEdtTitle = null;
        target.mEdtDescription = null;
        target.mLayoutImage = null;

        // Removing the listeners stops later clicks from reaching the fragment after unbind.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewImgCamera.setOnClickListener(null);
        viewImgCamera = null;
    }
}
