/*
 * Connects OfficeContactNumberFragment's list and empty-text fields to the views with those ids
 * under a given root, and nulls them in unbind. Each lookup throws when its required view is
 * missing.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class OfficeContactNumberFragment_ViewBinding implements Unbinder {
	private OfficeContactNumberFragment target;

	public OfficeContactNumberFragment_ViewBinding(OfficeContactNumberFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
		target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
	}

	@Override
	public void unbind() {
		OfficeContactNumberFragment target = this.target;
		// A null target means unbind has already run, so calling it again throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mTxtEmpty = null;
	}
}
