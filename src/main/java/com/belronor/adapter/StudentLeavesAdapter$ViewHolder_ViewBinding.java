/*
 * Binds the twenty-one views of a leave row, including text fields, action buttons and the
 * containers for remarks, name, contact and approve/reject, into StudentLeavesAdapter.ViewHolder.
 * It finds each one by id under the row root and checks its type. The constructor does all the
 * lookups up front, so a layout that lacks any of these ids fails while the holder is being built,
 * not later during binding. unbind nulls the target and every field, and calling it a second time
 * throws IllegalStateException.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class StudentLeavesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value tells unbind the bindings are gone.
   */
  private StudentLeavesAdapter.ViewHolder target;

  public StudentLeavesAdapter$ViewHolder_ViewBinding(StudentLeavesAdapter.ViewHolder target,
      View source) {
    // The target is stored before the lookups, so unbind can later reach the same holder.
    this.target = target;

    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtSubmittedBy = Utils.findRequiredViewAsType(source, R.id.txtSubmittedBy, "field 'mTxtSubmittedBy'", TextView.class);
    target.mTxtSubmittedOn = Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtDateTo = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'mTxtDateTo'", TextView.class);
    target.mTxtTotalDays = Utils.findRequiredViewAsType(source, R.id.txtTotalDays, "field 'mTxtTotalDays'", TextView.class);
    target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
    target.txtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'txtDays'", TextView.class);
    // The approve/reject container is bound as a LinearLayout. The adapter shows or hides it as a
    // whole, depending on the leave status and on whether approval is allowed.
    target.mLayoutApproveReject = Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
    // Approve and reject are TextViews. They act as buttons through the holder's click listener.
    target.mTxtApprove = Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
    target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtReasonNew = Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
    target.txtStatusLabel = Utils.findRequiredViewAsType(source, R.id.txtStatusLabel, "field 'txtStatusLabel'", TextView.class);
    // The remarks, name and contact containers must be LinearLayouts in the layout. Name and
    // contact are clickable in the holder.
    target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", LinearLayout.class);
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
    // The partial-leave label shows whether the leave is full or half day.
    target.mTxtPartialLeave = Utils.findRequiredViewAsType(source, R.id.txtPartialLeave, "field 'mTxtPartialLeave'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentLeavesAdapter.ViewHolder target = this.target;
    // The guard makes unbind single-use. Keeping the local copy lets the fields below still be
    // cleared after the target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the holder keeps no references to the row's views.
    target.mTxtAdmsnNo = null;
    target.mTxtClassName = null;
    target.mTxtStudentName = null;
    target.mTxtReason = null;
    target.mTxtSubmittedBy = null;
    target.mTxtSubmittedOn = null;
    target.mTxtDateFrom = null;
    target.mTxtDateTo = null;
    target.mTxtTotalDays = null;
    target.mTxtContactNo = null;
    target.txtDays = null;
    target.mLayoutApproveReject = null;
    target.mTxtApprove = null;
    target.mTxtReject = null;
    target.txtStatus = null;
    target.txtReasonNew = null;
    target.txtStatusLabel = null;
    target.layoutRemarks = null;
    target.layoutName = null;
    target.layoutContact = null;
    target.mTxtPartialLeave = null;
  }
}
