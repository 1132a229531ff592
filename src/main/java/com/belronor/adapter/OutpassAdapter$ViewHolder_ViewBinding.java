/*
 * Fills and clears the view fields of an OutpassAdapter.ViewHolder for one inflated outpass row.
 * The constructor resolves eight views by id from source and stores them. unbind nulls them and
 * can be called only once.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class OutpassAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings were already released.
   */
  private OutpassAdapter.ViewHolder target;

  public OutpassAdapter$ViewHolder_ViewBinding(OutpassAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view is found by id in source and cast to the field's class. The quoted name identifies
    // the field if the id is absent from the layout.
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtIssuedBy = Utils.findRequiredViewAsType(source, R.id.txtIssuedBy, "field 'txtIssuedBy'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txFatherName = Utils.findRequiredViewAsType(source, R.id.txFatherName, "field 'txFatherName'", TextView.class);
    // The field name differs from the id here, so both must stay in step with the holder's
    // @BindView(R.id.imgEye).
    target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutpassAdapter.ViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDescription = null;
    target.mTxtDate = null;
    target.txtStudentName = null;
    target.txtClass = null;
    target.txtIssuedBy = null;
    target.txtContactNo = null;
    target.txFatherName = null;
    target.mImgEye = null;
  }
}
