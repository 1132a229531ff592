/*
 * Connects CreateDiaryFragment's four view fields to the views with matching ids under a root
 * view, and sets them back to null on unbind.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class CreateDiaryFragment_ViewBinding implements Unbinder {
    private CreateDiaryFragment target;

    public CreateDiaryFragment_ViewBinding(CreateDiaryFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to have the given type. The quoted field name
        // appears in the error raised otherwise.
        target.mTxtDummyDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtDummyDate'", TextView.class);
        target.mLayoutTopic = Utils.findRequiredViewAsType(source, R.id.layoutTopic, "field 'mLayoutTopic'", LinearLayout.class);
        target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtDescription'", EditText.class);
        target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'mBtnAdd'", Button.class);
    }

    @Override
    public void unbind() {
        CreateDiaryFragment target = this.target;
        // A second unbind throws, because target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtDummyDate = null;
        target.mLayoutTopic = null;
        target.mEdtDescription = null;
        target.mBtnAdd = null;
    }
}
