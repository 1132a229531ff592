/*
 * Fills ApprovedWorkFragment's two view fields from the layout; the empty label comes from the
 * platform id android.R.id.empty. No click listeners are set. unbind() sets both fields to null
 * and throws if the bindings were already cleared.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class ApprovedWorkFragment_ViewBinding implements Unbinder {
    private ApprovedWorkFragment target;

    public ApprovedWorkFragment_ViewBinding(ApprovedWorkFragment target, View source) {
        this.target = target;


        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerUnapprovedWork, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ApprovedWorkFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind() throw at once.
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerView = null;

    }
}
