/*
 * Fills the fields of a contact-list row holder by looking up each of its views by id in the row
 * root, and clears those fields again on unbind. The constructor binds all nine views at once. A
 * view that is missing, or is of a different type, makes that lookup throw. unbind nulls both the
 * holder reference and every field, so it works only once per binding.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class StudentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null value means the bindings are already cleared.
   */
  private StudentContactAdapter.ViewHolder target;

  public StudentContactAdapter$ViewHolder_ViewBinding(StudentContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtFather = Utils.findRequiredViewAsType(source, R.id.txt_father, "field 'mTxtFather'", TextView.class);
    target.mTxtMother = Utils.findRequiredViewAsType(source, R.id.txt_mother, "field 'mTxtMother'", TextView.class);
    target.mTxtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmailAddress'", TextView.class);
    // The kid photo must be a CircleImageView in the layout, not just any ImageView.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentContactAdapter.ViewHolder target = this.target;
    // Reading the field into a local and then nulling it is what makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
    target.mParentName = null;
    target.mTxtSerialNumber = null;
    target.mPrentPhoneNumber = null;
    target.mTxtAdmsnNo = null;
    target.mTxtFather = null;
    target.mTxtMother = null;
    target.mTxtEmailAddress = null;
    target.imgKid = null;
    target.mImgPhone = null;
  }
}
