/*
 * Connects the views of the return-book layout to ReturnBookDialog's fields and routes clicks on
 * Save and Cancel to its onClick. ButterKnife.bind in the dialog creates this binding. unbind
 * later clears the fields and click listeners, and it may run only once.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class ReturnBookDialog_ViewBinding implements Unbinder {
    private ReturnBookDialog target;

    /**
     * The Save and Cancel views are kept so unbind can detach the click listeners set on them.
     */
    private View viewBtnSave;

    private View viewBtnCancel;

    /**
     * Each lookup throws an exception naming the field when the layout lacks the id or the view
     * has another type, so the layout ids and the dialog's fields must stay in step.
     */
    public ReturnBookDialog_ViewBinding(ReturnBookDialog target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before it has
        // re-enabled itself on the main thread, then passes the clicked view to the dialog's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no click handling, so they are only found, cast and stored.
        target.txtBookCode = Utils.findRequiredViewAsType(source, R.id.txtBookCode, "field 'txtBookCode'", TextView.class);
        target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
        target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
        target.txtStudentTeacher = Utils.findRequiredViewAsType(source, R.id.txtStudentTeacher, "field 'txtStudentTeacher'", TextView.class);
        target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    }

    /**
     * The first call clears target, so a second call throws. Afterwards the dialog's view fields
     * are null and the buttons no longer call back.
     */
    @Override
    public void unbind() {
        ReturnBookDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;
        target.txtBookCode = null;
        target.txtBookName = null;
        target.txtClassName = null;
        target.txtStudentTeacher = null;
        target.edtRemark = null;

        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
