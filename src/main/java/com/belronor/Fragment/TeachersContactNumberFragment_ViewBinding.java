/*
 * Butter Knife binder that looks up the fragment's empty-state text, list and search box by id and
 * assigns them to its fields, then clears those fields on unbind. Each required-view lookup throws
 * if the view is missing from the layout or has the wrong type.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeachersContactNumberFragment_ViewBinding implements Unbinder {
  private TeachersContactNumberFragment target;

  @UiThread
  public TeachersContactNumberFragment_ViewBinding(TeachersContactNumberFragment target,
      View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachersContactNumberFragment target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.edtSearch = null;
  }
}
