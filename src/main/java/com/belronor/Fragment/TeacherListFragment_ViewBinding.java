/*
 * Binds the four views the fragment uses and later releases them: the constructor looks up each
 * one by id in the inflated layout and assigns it to the matching fragment field, and unbind sets
 * them back to null once.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeacherListFragment_ViewBinding implements Unbinder {
	private TeacherListFragment fragment;

	public TeacherListFragment_ViewBinding(TeacherListFragment fragment, View view) {
		this.fragment = fragment;
		// The quoted field description names the field in the error raised when the id is missing
		// or has the wrong type.
		fragment.mTxtEmpty = Utils.findRequiredViewAsType(view, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
		fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
		fragment.layoutHeader= Utils.findRequiredViewAsType(view, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
        fragment.edtSearch= Utils.findRequiredViewAsType(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
	}

	@Override
	public void unbind() {
		TeacherListFragment Fragment = this.fragment;
		// A second unbind throws, because the first call clears the stored fragment reference.
		if (Fragment == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.fragment = null;

		Fragment.mTxtEmpty = null;
		Fragment.mRecyclerView = null;
		Fragment.layoutHeader = null;
		Fragment.edtSearch = null;
	}
}
