/*
 * Wires the views of one previous-work row into the fields of a PreviousWorkAdapterNew.ViewHolder
 * and later releases them. ButterKnife.bind, called from the holder's constructor, finds this
 * class by the holder's binary name and runs the constructor, which fills all sixteen fields from
 * the inflated row. unbind reverses that by nulling each of the same fields. The holder's fields,
 * their @BindView ids and the lookups here must stay in step, because a field with no lookup here
 * is never filled.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class PreviousWorkAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null so that a second unbind can be
   * detected.
   */
  private PreviousWorkAdapterNew.ViewHolder target;

  public PreviousWorkAdapterNew$ViewHolder_ViewBinding(PreviousWorkAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row for the id and casts the view to the given type. ButterKnife
    // throws if the view is absent or of another type, and puts the quoted field name into that
    // error. A layout lacking any of these ids therefore fails when the holder is created, not
    // when it is bound.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.workDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'workDescription'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'workDate'", TextView.class);
    target.mTxtSubmittedDate = Utils.findRequiredViewAsType(source, R.id.txt_date_submitted, "field 'mTxtSubmittedDate'", TextView.class);
    target.mTxtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
    target.workFrom = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'workFrom'", TextView.class);
    target.workFromDate = Utils.findRequiredViewAsType(source, R.id.txt_datefrom, "field 'workFromDate'", TextView.class);
    target.mTxtWorkTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
    target.workCeationText = Utils.findRequiredViewAsType(source, R.id.txt_creatationdate, "field 'workCeationText'", TextView.class);
    target.workCreationDate = Utils.findRequiredViewAsType(source, R.id.txt_dateCreation, "field 'workCreationDate'", TextView.class);
    target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
    target.imgApprovedStatus = Utils.findRequiredViewAsType(source, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWorkAdapterNew.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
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
