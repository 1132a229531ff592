/*
 * Connects NoticeForMeListFragment's four view fields to the views with matching ids under a given
 * root view, and later clears them. The constructor looks up each view by id and expected type,
 * and throws when a required view is missing. unbind nulls the fields and drops the target.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class NoticeForMeListFragment_ViewBinding implements Unbinder {
	private NoticeForMeListFragment target;

	public NoticeForMeListFragment_ViewBinding(NoticeForMeListFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
		target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
		target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
		target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
	}

	@Override
	public void unbind() {
		NoticeForMeListFragment target = this.target;
		// target serves as the bound flag: null means unbind has already run, so a second call
		// throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mTxtEmpty = null;
		target.mLayoutNoRecord = null;
		target.mImgHW = null;
	}
}
