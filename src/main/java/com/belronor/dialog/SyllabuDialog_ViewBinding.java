/*
 * Binds SyllabuDialog's two action views and sends clicks on them to its onClick through
 * debouncing listeners. The views are kept so unbind can detach those listeners, and unbind may
 * run only once.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class SyllabuDialog_ViewBinding implements Unbinder {
    private SyllabuDialog target;

    private View viewTxtAddSyllabus;

    private View viewTxtCopySyllabus;

    public SyllabuDialog_ViewBinding(SyllabuDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, raises an exception that names the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.txtAddSyllabus, "field 'txtAddSyllabus' and method 'onClick'");
        target.txtAddSyllabus = Utils.castView(view, R.id.txtAddSyllabus, "field 'txtAddSyllabus'", TextView.class);
        viewTxtAddSyllabus = view;
        // Each wrapper forwards the clicked view, so the dialog can tell the actions apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtCopySyllabus, "field 'txtCopySyllabus' and method 'onClick'");
        target.txtCopySyllabus = Utils.castView(view, R.id.txtCopySyllabus, "field 'txtCopySyllabus'", TextView.class);
        viewTxtCopySyllabus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the dialog's fields and both click listeners. The null target left by a first call
     * makes a second call throw.
     */
    @Override
    public void unbind() {
        SyllabuDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAddSyllabus = null;
        target.txtCopySyllabus = null;

        viewTxtAddSyllabus.setOnClickListener(null);
        viewTxtAddSyllabus = null;
        viewTxtCopySyllabus.setOnClickListener(null);
        viewTxtCopySyllabus = null;
    }
}
