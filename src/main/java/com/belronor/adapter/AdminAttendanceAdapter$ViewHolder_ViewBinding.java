/*
 * Wires the six views of an attendance row into the holder's fields and releases them again. The
 * constructor looks up each view by resource id with Utils.findRequiredViewAsType, which fails if
 * the id is absent or the view has another type. unbind sets each field back to null.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdminAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminAttendanceAdapter.ViewHolder target;

  public AdminAttendanceAdapter$ViewHolder_ViewBinding(AdminAttendanceAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.mTxtClass = Utils.findRequiredViewAsType(view, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtAbsent = Utils.findRequiredViewAsType(view, R.id.txtAbsent, "field 'mTxtAbsent'", TextView.class);
    target.mTxtPresent = Utils.findRequiredViewAsType(view, R.id.txtPresent, "field 'mTxtPresent'", TextView.class);
    target.mTxtLeave = Utils.findRequiredViewAsType(view, R.id.txtLeave, "field 'mTxtLeave'", TextView.class);
    target.mTxtHalfLeave = Utils.findRequiredViewAsType(view, R.id.txtHalfLeave, "field 'mTxtHalfLeave'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(view, R.id.img_info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClass = null;
    target.mTxtAbsent = null;
    target.mTxtPresent = null;
    target.mTxtLeave = null;
    target.mTxtHalfLeave = null;
    target.imgInfo = null;
  }
}
