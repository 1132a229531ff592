/*
 * Connects a substitution row's five text views to its holder: the constructor finds each by id in
 * the row view and assigns it to the holder field of the same name, and unbind nulls all five.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SubstitutionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubstitutionAdapter.ViewHolder target;

  public SubstitutionAdapter$ViewHolder_ViewBinding(SubstitutionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView, so a layout mismatch fails when the row is created rather than at bind time.
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'mTxtPeriod'", TextView.class);
    target.mTxtDayName = Utils.findRequiredViewAsType(source, R.id.txtDayName, "field 'mTxtDayName'", TextView.class);
    target.mTxtSubjectTeacherName = Utils.findRequiredViewAsType(source, R.id.txtSubjectTeacherName, "field 'mTxtSubjectTeacherName'", TextView.class);
    target.mTxtAssignedTeacherName = Utils.findRequiredViewAsType(source, R.id.txtAssignedTeacherName, "field 'mTxtAssignedTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    SubstitutionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtPeriod = null;
    target.mTxtDayName = null;
    target.mTxtSubjectTeacherName = null;
    target.mTxtAssignedTeacherName = null;
  }
}
