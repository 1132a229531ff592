/*
 * Looks up the sort dialog's two rows and its cancel button and stores them in the dialog's
 * fields; it sets no click listeners, because the dialog wires those itself.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SortStudentDialog_ViewBinding implements Unbinder {
    private SortStudentDialog target;

    public SortStudentDialog_ViewBinding(SortStudentDialog target, View source) {
        this.target = target;

        target.mTxtByRollNo = Utils.findRequiredViewAsType(source, R.id.txt_by_rollnumber, "field 'mTxtByRollNo'", TextView.class);
        target.mTxtByName = Utils.findRequiredViewAsType(source, R.id.txt_by_name, "field 'mTxtByName'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTxtCancel'", Button.class);
    }

    /**
     * Throws on a second call. Otherwise it clears the three view fields so the dialog no longer
     * holds the views.
     */
    @Override
    public void unbind() {
        SortStudentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtByRollNo = null;
        target.mTxtByName = null;
        target.mTxtCancel = null;
    }
}
