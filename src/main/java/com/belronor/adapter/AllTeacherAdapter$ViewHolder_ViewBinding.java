/*
 * Fills the seven view fields of a teacher row holder from the inflated row, and nulls them on
 * unbind. Construction binds once, and a second unbind finds target already null and throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class AllTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder under binding; it becomes null after unbind, which marks the bindings as cleared.
   */
  private AllTeacherAdapter.ViewHolder target;

  public AllTeacherAdapter$ViewHolder_ViewBinding(AllTeacherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row or names a view of another class; the quoted text
    // labels the field in that error.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mImgProfile'", ImageView.class);
    target.mImgTimetable = Utils.findRequiredViewAsType(source, R.id.imgTimetable, "field 'mImgTimetable'", ImageView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllTeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the row's views while the holder object may still be referenced.
    target.imgKid = null;
    target.txtTitle = null;
    target.txtEmail = null;
    target.txtPhoneNumber = null;
    target.mImgProfile = null;
    target.mImgTimetable = null;
    target.imgReport = null;
  }
}
