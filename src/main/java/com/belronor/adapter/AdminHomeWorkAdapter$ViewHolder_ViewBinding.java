/*
 * Wires the sixteen views of a homework row into the holder's fields by resource id: twelve text
 * views and four image views. The constructor fills them all with Utils.findRequiredViewAsType,
 * and unbind sets them back to null. Three of the image views, mImgAddEvent, imgApprovedStatus and
 * mImgDownload, also serve as click targets in the adapter. All of them must therefore exist once
 * construction is done.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdminHomeWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminHomeWorkAdapter.ViewHolder target;

  public AdminHomeWorkAdapter$ViewHolder_ViewBinding(AdminHomeWorkAdapter.ViewHolder target,
      View view) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or holds another view type there, so
    // dropping any of these ids from the layout breaks holder creation.
    target.subjectName = Utils.findRequiredViewAsType(view, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(view, R.id.txt_class, "field 'className'", TextView.class);
    target.workDescription = Utils.findRequiredViewAsType(view, R.id.txt_description, "field 'workDescription'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(view, R.id.txt_date, "field 'workDate'", TextView.class);
    target.mTxtSubmittedDate = Utils.findRequiredViewAsType(view, R.id.txt_date_submitted, "field 'mTxtSubmittedDate'", TextView.class);
    target.mTxtGrade = Utils.findRequiredViewAsType(view, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
    // workFrom holds the "From Date: " label and workFromDate the formatted value. workCeationText
    // and workCreationDate below split label and value the same way.
    target.workFrom = Utils.findRequiredViewAsType(view, R.id.txt_fromdate, "field 'workFrom'", TextView.class);
    target.workFromDate = Utils.findRequiredViewAsType(view, R.id.txt_datefrom, "field 'workFromDate'", TextView.class);
    target.mTxtWorkTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
    target.workCeationText = Utils.findRequiredViewAsType(view, R.id.txt_creatationdate, "field 'workCeationText'", TextView.class);
    target.workCreationDate = Utils.findRequiredViewAsType(view, R.id.txt_dateCreation, "field 'workCreationDate'", TextView.class);
    target.imgWorkStatus = Utils.findRequiredViewAsType(view, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
    target.imgApprovedStatus = Utils.findRequiredViewAsType(view, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(view, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(view, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(view, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminHomeWorkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail at the check above.
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.workDescription = null;
    target.workDate = null;
    target.mTxtSubmittedDate = null;
    target.mTxtGrade = null;
    target.workFrom = null;
    target.workFromDate = null;
    target.mTxtWorkTitle = null;
    target.workCeationText = null;
    target.workCreationDate = null;
    target.imgWorkStatus = null;
    target.imgApprovedStatus = null;
    target.mImgAddEvent = null;
    target.mImgDownload = null;
    target.mTxtTeacherName = null;
  }
}
