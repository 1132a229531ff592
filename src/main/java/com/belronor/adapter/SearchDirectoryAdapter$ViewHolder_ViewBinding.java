/*
 * Attaches the ten view fields of a directory row holder to their views by id and detaches them on
 * unbind. Each lookup checks that the view exists in the source and matches the stated class,
 * which includes the CircleImageView for the member photo. unbind nulls every field and may run
 * only once: it first clears the target, and it throws if the target is already cleared.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class SearchDirectoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchDirectoryAdapter.ViewHolder target;

  public SearchDirectoryAdapter$ViewHolder_ViewBinding(SearchDirectoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call pairs a layout id with a holder field. The quoted field name is used only in the
    // error raised when the id is absent or the view has another type.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field \'mTxtTeacherName\'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field \'mTxtContactNumber\'", TextView.class);
    target.mTxtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field \'mTxtAdmissionCode\'", TextView.class);
    target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txt_father_name, "field \'mTxtFatherName\'", TextView.class);
    target.mTxtMotherName = Utils.findRequiredViewAsType(source, R.id.txt_mother_name, "field \'mTxtMotherName\'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field \'mTxtClassName\'", TextView.class);
    target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txt_class_incharge, "field \'mTxtClassIncharge\'", TextView.class);
    target.mTxtDob = Utils.findRequiredViewAsType(source, R.id.txt_dob, "field \'mTxtDob\'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field \'mImgPhone\'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field \'imgKid\'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SearchDirectoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is nulled before the fields, a repeated call fails at the check above
    // instead of touching a holder that was already released.
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtContactNumber = null;
    target.mTxtAdmissionCode = null;
    target.mTxtFatherName = null;
    target.mTxtMotherName = null;
    target.mTxtClassName = null;
    target.mTxtClassIncharge = null;
    target.mTxtDob = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
