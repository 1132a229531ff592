/*
 * Connects each view field of an absentee-report row holder to its view in the inflated row, and
 * clears those fields again later. The constructor looks up all six views by id and expected type,
 * and unbind reverses that once; a second unbind call throws IllegalStateException.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AbsenteeReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbsenteeReportAdapter.ViewHolder target;

  public AbsenteeReportAdapter$ViewHolder_ViewBinding(AbsenteeReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks that id or holds a view of
    // another type, so the layout and these fields must change together.
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txtFatherName, "field 'mTxtFatherName'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsenteeReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAdmsnNo = null;
    target.mTxtClassName = null;
    target.mTxtStudentName = null;
    target.mTxtFatherName = null;
    target.mImgPhone = null;
    target.mTxtContactNo = null;
  }
}
