/*
 * Binds the bus name, state text, status image and expand arrow of a bus header row to the
 * HeaderViewHolder fields by resource id, and unbind() nulls them. Because the target is cleared
 * first, a repeated unbind() throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class BusAdapterNew$HeaderViewHolder_ViewBinding implements Unbinder {
  private BusAdapterNew.HeaderViewHolder target;

  public BusAdapterNew$HeaderViewHolder_ViewBinding(BusAdapterNew.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The name field comes from the txt_titile id; a missing or mistyped view throws during the
    // lookup.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = Utils.findRequiredViewAsType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
    target.mImgBuses = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgBuses'", ImageView.class);
    target.mImgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'mImgExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusAdapterNew.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
    target.mImgBuses = null;
    target.mImgExpand = null;
  }
}
