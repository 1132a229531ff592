/*
 * Binds the selection icon and color name of the pickable color row after the base binding has set
 * the shared swatch, and reverses this on unbind. This class's holder field is checked and cleared
 * first, then super.unbind clears the swatch. A second unbind therefore throws from this class's
 * check before reaching the base.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronor.R;

public class WarningColorsAdapter$ViewHolder_ViewBinding extends WarningColorsAdapter$ViewHolderBase_ViewBinding {

    private WarningColorsAdapter.ViewHolder holder3;

    public WarningColorsAdapter$ViewHolder_ViewBinding(WarningColorsAdapter.ViewHolder holder, View source) {
        super(holder, source);

        this.holder3 = holder;

        holder.mImgSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
        holder.txtColorName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtColorName, "field 'txtColorName'", TextView.class);
    }

    @Override
    public void unbind() {
        WarningColorsAdapter.ViewHolder holder = this.holder3;
        if(holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder3 = null;

        holder.mImgSelect = null;
        holder.txtColorName = null;

        super.unbind();
    }
}
