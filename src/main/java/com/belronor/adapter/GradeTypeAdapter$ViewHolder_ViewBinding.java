/*
 * Assigns the title text and tick image of a grade row to the holder and nulls both on unbind. A
 * second unbind throws because target is already null.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class GradeTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GradeTypeAdapter.ViewHolder target;

    public GradeTypeAdapter$ViewHolder_ViewBinding(GradeTypeAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the layout lacks the id or the found view has another type.
        viewHolder.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
        viewHolder.mImgIcon = Utils.findRequiredViewAsType(view, R.id.img_tick, "field 'mImgIcon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GradeTypeAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // target is cleared first so a repeated unbind reaches the exception below.
            this.target = null;
            viewHolder.mTxtTitle = null;
            viewHolder.mImgIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
