/*
 * Binds the check box and layout of a SectionsAdapter row holder to views found by id in the row,
 * and unbind clears both fields; once unbound, a further unbind throws IllegalStateException.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SectionsAdapter.ViewHolder target;

    public SectionsAdapter$ViewHolder_ViewBinding(SectionsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if the view is missing or is not a CheckBox; the quoted text names the field in
        // that message.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SectionsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.checkBox = null;
        target.layout = null;
    }
}
