/*
 * Binds the name text, main text and check box of a SelectTopicAdapter row holder by view id,
 * throwing if any view is missing or of another type; unbind clears those fields and throws
 * IllegalStateException if called again.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SelectTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectTopicAdapter.ViewHolder target;

    public SelectTopicAdapter$ViewHolder_ViewBinding(SelectTopicAdapter.ViewHolder target, View source) {
        this.target = target;
        // The field name is filled from txt_syllabus_details, which the adapter sets to a topic's
        // sub-topics.
        target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
        target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
        // The check box must be a CheckBox, since onClick casts the clicked view to one.
        target.mcheck = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mcheck'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectTopicAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.name = null;
        target.mTxtMain = null;
        target.mcheck = null;
    }
}
