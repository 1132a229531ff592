/*
 * Wires the seven view fields of a TeacherWarningAppreciationCardListAdapter$ViewHolder to their
 * ids in a row view. unbind nulls them again, so the holder no longer points at that row's views.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherWarningAppreciationCardListAdapter$ViewHolder target;

  public TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding(
      TeacherWarningAppreciationCardListAdapter$ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the error
    // names the quoted field, so no field is left null after construction.
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    // Uses findRequiredView with no type check, because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    TeacherWarningAppreciationCardListAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than pass.
    this.target = null;

    target.mTxtAdmsnNo = null;
    target.mTxtStudentName = null;
    target.mTxtClassName = null;
    target.mTxtReason = null;
    target.mTxtIssueDate = null;
    target.mTxtStatus = null;
    target.view = null;
  }
}
