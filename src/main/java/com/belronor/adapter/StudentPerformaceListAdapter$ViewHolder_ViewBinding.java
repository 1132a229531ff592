/*
 * Binds the five TextView fields of a performance-list row holder to views found by id in the row
 * layout, and clears them again on unbind. Each lookup in the constructor requires the id to exist
 * and the view to be a TextView. unbind can run only once per binding.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class StudentPerformaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentPerformaceListAdapter.ViewHolder holder;

  public StudentPerformaceListAdapter$ViewHolder_ViewBinding(
      StudentPerformaceListAdapter.ViewHolder holder, View source) {
    // The holder is kept so unbind can null the same fields later.
    this.holder = holder;

    holder.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    holder.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    holder.mTxtPerformanceType = Utils.findRequiredViewAsType(source, R.id.txt_performance_type, "field 'mTxtPerformanceType'", TextView.class);
    holder.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    holder.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPerformaceListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind finds null at the check above
    // and throws instead of clearing twice.
    this.holder = null;

    holder.mTxtStudentName = null;
    holder.mTxtClassName = null;
    holder.mTxtPerformanceType = null;
    holder.mTxtIssueDate = null;
    holder.mTxtRemarks = null;
  }
}
