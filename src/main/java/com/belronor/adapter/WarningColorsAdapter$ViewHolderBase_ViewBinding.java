/*
 * Binds the color swatch text view that every WarningColorsAdapter row holder shares, and clears
 * it on unbind. The two subclass bindings call this constructor first and this unbind last, so the
 * swatch is set before their own views and cleared after them.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belronor.R;

public class WarningColorsAdapter$ViewHolderBase_ViewBinding implements Unbinder {

    private WarningColorsAdapter.ViewHolderBase holder;

    public WarningColorsAdapter$ViewHolderBase_ViewBinding(WarningColorsAdapter.ViewHolderBase holder, View source) {
        this.holder = holder;

        holder.mTxtColor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtColor, "field 'mTxtColor'", TextView.class);
    }

    @Override
    public void unbind() {
        WarningColorsAdapter.ViewHolderBase holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mTxtColor = null;
    }
}
