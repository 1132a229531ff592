/*
 * Connects a ProfileActivity to its layout in the same way. Required lookups by id fill the
 * activity's fields, and four views get debounced listeners that forward to the activity's
 * onClick(View). Two of those views (imageView1, textView6) are also stored in fields, while
 * btnUpdate and textchangePassword are held only here. unbind() clears the fields and listeners
 * and throws if called a second time.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ProfileActivity target;

  /**
   * Kept only so unbind can detach the listeners from these four views.
   */
  private View imageProfileView;

  private View txtDobView;

  private View btnUpdateView;

  private View textChangePasswordView;

  /**
   * Field names do not follow the ids (layout1 fills mLayoutEmail, layout3 fills mLayoutAddress,
   * layout2 fills mLayoutLicense), so the description strings carry the field names and a
   * missing-id exception names the field instead of the id. Any missing id or wrong view type
   * throws IllegalStateException.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The view under imageView1 must be a CircleImageView, otherwise castView throws.
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'mImageProfile' and method 'onClick'");
    target.mImageProfile = Utils.castView(view, R.id.imageView1, "field 'mImageProfile'", CircleImageView.class);
    imageProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayoutEmail'", RelativeLayout.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayoutAddress'", RelativeLayout.class);
    target.mLayoutLicense = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayoutLicense'", RelativeLayout.class);
    target.mLayoutDob = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'mLayoutDob'", RelativeLayout.class);
    target.mLayoutLicanseRenewable = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'mLayoutLicanseRenewable'", RelativeLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'mEdtName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'mEdtEmail'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'mEdtAddress'", EditText.class);
    target.mEdtLicense = Utils.findRequiredViewAsType(source, R.id.editText4, "field 'mEdtLicense'", EditText.class);
    // textView6 is both shown through mTxtDob and clickable, so it is cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.textView6, "field 'mTxtDob' and method 'onClick'");
    target.mTxtDob = Utils.castView(view, R.id.textView6, "field 'mTxtDob'", TextView.class);
    txtDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.textview5, "field 'mTxtPhone'", TextView.class);
    target.mTxtLicennceRenew = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'mTxtLicennceRenew'", TextView.class);
    // btnUpdate has no activity field; btnUpdateView is its only reference here.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClick'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textchangePassword, "method 'onClick'");
    textChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls this.target before anything else, so a second call fails fast instead of clearing again.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageProfile = null;
    target.mLayoutEmail = null;
    target.mLayoutAddress = null;
    target.mLayoutLicense = null;
    target.mLayoutDob = null;
    target.mLayoutLicanseRenewable = null;
    target.mActionBarToolbar = null;
    target.mEdtName = null;
    target.mEdtEmail = null;
    target.mEdtAddress = null;
    target.mEdtLicense = null;
    target.mTxtDob = null;
    target.mTxtPhone = null;
    target.mTxtLicennceRenew = null;

    // Removes each listener before dropping the reference, because the listener captures the
    // activity.
    imageProfileView.setOnClickListener(null);
    imageProfileView = null;
    txtDobView.setOnClickListener(null);
    txtDobView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    textChangePasswordView.setOnClickListener(null);
    textChangePasswordView = null;
  }
}
