/*
 * Connects the four view fields of a ParentContactAdapter.ViewHolder to one inflated contact row
 * and releases them in unbind, which may run only once.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class ParentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParentContactAdapter.ViewHolder target;

  public ParentContactAdapter$ViewHolder_ViewBinding(ParentContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Views are looked up by id in source and cast to the field type, so imgKid must be a
    // CircleImageView in the layout.
    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ParentContactAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
