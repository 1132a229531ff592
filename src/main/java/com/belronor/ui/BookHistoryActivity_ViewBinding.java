/*
 * Binds the five views of the book history screen into fields of a BookHistoryActivity, and clears
 * those fields on unbind. Each view is found by id in the source view through ButterKnife's
 * required-view helpers, which throw if a view is missing or has the wrong type. No listeners are
 * attached, so unbind only nulls references.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class BookHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; it doubles as the marker that bindings are still active.
     */
    private BookHistoryActivity target;

    public BookHistoryActivity_ViewBinding(BookHistoryActivity target, View source) {
        this.target = target;

        target.mRecyclerBookHistory = Utils.findRequiredViewAsType(source, R.id.recyclerBookHistory, "field 'mRecyclerBookHistory'", RecyclerView.class);
        target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
        target.layoutClassNameAdmsnCode = Utils.findRequiredViewAsType(source, R.id.layoutClassNameAdmsnCode, "field 'layoutClassNameAdmsnCode'", LinearLayout.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
        target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClassName, "field 'mSpnClassName'", Spinner.class);
    }

    @Override
    public void unbind() {
        BookHistoryActivity target = this.target;
        // A second unbind finds target null and throws, so unbind can run once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerBookHistory = null;
        target.mLayoutNorecord = null;
        target.layoutClassNameAdmsnCode = null;
        target.mEdtSearch = null;
        target.mSpnClassName = null;
    }
}
