/*
 * Binds the trip-time text view of a BusTripAdapter row by resource id, throwing if it is missing,
 * and unbind() nulls it. A second unbind() throws because the target is cleared first.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class BusTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusTripAdapter.ViewHolder target;

  public BusTripAdapter$ViewHolder_ViewBinding(BusTripAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tripTime = Utils.findRequiredViewAsType(source, R.id.txt_trip_time, "field 'tripTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BusTripAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripTime = null;
  }
}
