/*
 * Wires UnapprovedWorkFragment's empty-text and recycler fields to android.R.id.empty and
 * recyclerUnapprovedWork in the given root. Both lookups are required and type-checked, so a
 * missing or mismatched view fails at construction. unbind nulls both fields and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class UnapprovedWorkFragment_ViewBinding implements Unbinder {
  private UnapprovedWorkFragment target;

  public UnapprovedWorkFragment_ViewBinding(UnapprovedWorkFragment target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerUnapprovedWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnapprovedWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
