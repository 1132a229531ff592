/*
 * Holds the views of one row: admission number, student name, class name, reason, issue date,
 * status and a plain view. The constructor that takes the row view binds them all through
 * ButterKnife.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;

class TeacherWarningAppreciationCardListAdapter$ViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

  @BindView(R.id.txt_admission_no)
  TextView mTxtAdmsnNo;

  @BindView(R.id.txt_student_name)
  TextView mTxtStudentName;

  @BindView(R.id.txt_class_name)
  TextView mTxtClassName;

  @BindView(R.id.txt_reason)
  TextView mTxtReason;

  @BindView(R.id.txt_issue_date)
  TextView mTxtIssueDate;

  @BindView(R.id.txt_status)
  TextView mTxtStatus;

  @BindView(R.id.view)
  View view;

  protected TeacherWarningAppreciationCardListAdapter$ViewHolder() {
    super(null);
  }

  TeacherWarningAppreciationCardListAdapter$ViewHolder(View itemView) {
    super(itemView);
    // Fills every @BindView field through
    // TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding, so a missing id makes
    // construction fail.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void onClick(View view) {
  }
}
