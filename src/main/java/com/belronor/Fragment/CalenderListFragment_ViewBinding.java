/*
 * Wires CalenderListFragment's two view fields to views looked up by id in the given root view,
 * and nulls them again on unbind.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class CalenderListFragment_ViewBinding implements Unbinder {
  private CalenderListFragment target;

  public CalenderListFragment_ViewBinding(CalenderListFragment target, View source) {
    this.target = target;

    // The ids must exist in the inflated layout with these types. Otherwise Butter Knife fails
    // here, naming the field in its message.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalenderListFragment target = this.target;
    // Each binding can be cleared once only; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
