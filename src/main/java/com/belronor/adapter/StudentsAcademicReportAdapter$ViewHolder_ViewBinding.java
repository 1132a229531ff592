/*
 * Binds the student-name and detail TextViews of an academic-report row holder by id, and nulls
 * them on unbind. Both ids must exist in the row layout as TextViews, and unbind may run only
 * once.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class StudentsAcademicReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentsAcademicReportAdapter.ViewHolder holder;

  public StudentsAcademicReportAdapter$ViewHolder_ViewBinding(
      StudentsAcademicReportAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    holder.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentsAcademicReportAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a second unbind fail at the null check.
    this.holder = null;

    holder.mTxtStudentName = null;
    holder.mTxtDetail = null;
  }
}
