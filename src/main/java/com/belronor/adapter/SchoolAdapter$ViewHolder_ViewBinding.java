/*
 * Connects the five text views and the circular image of a SchoolAdapter row to its ViewHolder
 * fields, and nulls all six when unbind runs. ButterKnife.bind in the holder's constructor creates
 * this object, so every id used below must exist in the inflated row with the listed type.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class SchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolAdapter.ViewHolder target;

  public SchoolAdapter$ViewHolder_ViewBinding(SchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // is of another type. imgSchool must be a CircleImageView.
    target.txtSchooolName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtSchooolName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtBusCount = Utils.findRequiredViewAsType(source, R.id.txtBusCount, "field 'txtBusCount'", TextView.class);
    target.txtWebsite = Utils.findRequiredViewAsType(source, R.id.txtWebsite, "field 'txtWebsite'", TextView.class);
    target.imgSchool = Utils.findRequiredViewAsType(source, R.id.imgSchool, "field 'imgSchool'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SchoolAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSchooolName = null;
    target.txtAddress = null;
    target.txtEmail = null;
    target.txtBusCount = null;
    target.txtWebsite = null;
    target.imgSchool = null;
  }
}
