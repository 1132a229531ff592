/*
 * Looks up the two text views of a free-teacher row and stores them in the holder's fields. unbind
 * nulls those fields again so the holder no longer refers to the row's views.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class FreeTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FreeTeacherAdapter.ViewHolder target;

    public FreeTeacherAdapter$ViewHolder_ViewBinding(FreeTeacherAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws if the layout has no view with this id or the view is not
        // a TextView. The quoted field name appears in that exception's message.
        viewHolder.mTxtPeriod = Utils.findRequiredViewAsType(view, R.id.txt_period, "field 'mTxtPeriod'", TextView.class);
        viewHolder.mTxtFreeTeachers = Utils.findRequiredViewAsType(view, R.id.txt_freeTeachers, "field 'mTxtFreeTeachers'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FreeTeacherAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // target is cleared first, so any later call to unbind takes the throwing path below.
            this.target = null;
            viewHolder.mTxtPeriod = null;
            viewHolder.mTxtFreeTeachers = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
