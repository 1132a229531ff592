/*
 * Binds the extra views of the editable color-list row (name, max limit, delete and edit icons) on
 * top of the swatch set by the base binding. The holder is kept in its own field because the base
 * class's field is private. unbind checks and nulls that field, clears the four views, then lets
 * the base unbind clear the swatch.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronor.R;

public class WarningColorsAdapter$ViewHolderColorList_ViewBinding extends WarningColorsAdapter$ViewHolderBase_ViewBinding {

    private WarningColorsAdapter.ViewHolderColorList holder2;

    public WarningColorsAdapter$ViewHolderColorList_ViewBinding(WarningColorsAdapter.ViewHolderColorList holder, View source) {
        super(holder, source);

        this.holder2 = holder;

        holder.mTxtColorName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtColorName, "field 'mTxtColorName'", TextView.class);
        holder.mTxtMaxLimit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtMaxLimit, "field 'mTxtMaxLimit'", TextView.class);
        holder.imgDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        holder.imgEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    }


    @Override
    public void unbind() {
        WarningColorsAdapter.ViewHolderColorList holder = this.holder2;
        if(holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder2 = null;

        holder.mTxtColorName = null;
        holder.mTxtMaxLimit = null;
        holder.imgDelete = null;
        holder.imgEdit = null;

        // Runs last, so the base binding's own already-cleared check still guards the shared
        // swatch field.
        super.unbind();
    }
}
