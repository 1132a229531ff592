/*
 * Binds the eight views of one student row to the fields of AllStudentAdapter.ViewHolder and later
 * releases them. The constructor fills every field from the inflated row and unbind sets the same
 * fields back to null, so the holder's views are usable only between those two calls.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class AllStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllStudentAdapter.ViewHolder target;

  public AllStudentAdapter$ViewHolder_ViewBinding(AllStudentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // there has a different type, so these ids and types must stay in step with the layout.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override public void unbind() {
    AllStudentAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail at once instead of
    // running again on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtSerialNumber = null;
    target.mTxtContactNumber = null;
    target.imgAttandance = null;
    target.imgNotice = null;
    target.imgDot = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
