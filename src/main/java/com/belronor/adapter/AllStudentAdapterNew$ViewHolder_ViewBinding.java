/*
 * Fills the ten view fields of a student row holder from the views under the inflated row, and
 * nulls them again on unbind. The constructor runs once per holder, and unbind may run only once
 * after it, because a second call finds target already null and throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class AllStudentAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AllStudentAdapterNew.ViewHolder target;

  public AllStudentAdapterNew$ViewHolder_ViewBinding(AllStudentAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class;
    // the quoted field name only labels that error.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmissionNumber'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AllStudentAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the row's views be garbage collected even while the holder
    // object is still referenced.
    target.mTxtTeacherName = null;
    target.mTxtSerialNumber = null;
    target.mTxtContactNumber = null;
    target.mTxtAdmissionNumber = null;
    target.mTxtRollNo = null;
    target.imgAttandance = null;
    target.imgNotice = null;
    target.imgDot = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
