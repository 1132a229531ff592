/*
 * Connects DescriptionFragment's one text field to the textNoRecord view under a given root, and
 * clears that field again on unbind.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class DescriptionFragment_ViewBinding implements Unbinder {
    private DescriptionFragment target;

    public DescriptionFragment_ViewBinding(DescriptionFragment target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.textNoRecord, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DescriptionFragment target = this.target;
        // Calling unbind twice throws, since target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
    }
}
