/*
 * Binds the empty-text and recycler view fields of a VehicleStudent to views found by id in a root
 * view, failing if either is absent, and clears them on unbind.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class VehicleStudent_ViewBinding implements Unbinder {
  private VehicleStudent target;

  public VehicleStudent_ViewBinding(VehicleStudent target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTrips, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VehicleStudent target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
