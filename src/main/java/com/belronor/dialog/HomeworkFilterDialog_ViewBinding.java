/*
 * ButterKnife-style binding for HomeworkFilterDialog. The constructor finds the two rows in the
 * source view, casts them into the dialog's fields, and attaches debouncing listeners that call
 * its onClick. unbind undoes this once by nulling the fields and clearing the listeners; a second
 * call throws. The dialog's fields and onClick must be reachable from this package.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

/**
 * Binds HomeworkFilterDialog's active and inactive rows and routes both to its onClick.
 */
public class HomeworkFilterDialog_ViewBinding implements Unbinder {
    private HomeworkFilterDialog target;

    private View viewTxtActiveHomework;

    private View viewTxtInactiveHomework;

    public HomeworkFilterDialog_ViewBinding(final HomeworkFilterDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.txt_active_homework, "field 'txtActiveHomework' and method 'onClick'");
        target.txtActiveHomework = Utils.castView(view, R.id.txt_active_homework, "field 'txtActiveHomework'", TextView.class);
        viewTxtActiveHomework = view;
        // DebouncingOnClickListener ignores a repeated click until it resets, so a fast double tap
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_inactive_homework, "field 'txtInactiveHomwork' and method 'onClick'");
        // The dialog's field is spelled txtInactiveHomwork, and the binding must use that exact
        // name.
        target.txtInactiveHomwork = Utils.castView(view, R.id.txt_inactive_homework, "field 'txtInactiveHomwork'", TextView.class);
        viewTxtInactiveHomework = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeworkFilterDialog target = this.target;
        // Rejects a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtActiveHomework = null;
        target.txtInactiveHomwork = null;

        // Clearing the listeners stops the views from holding references back to the dialog.
        viewTxtActiveHomework.setOnClickListener(null);
        viewTxtActiveHomework = null;
        viewTxtInactiveHomework.setOnClickListener(null);
        viewTxtInactiveHomework = null;
    }
}
