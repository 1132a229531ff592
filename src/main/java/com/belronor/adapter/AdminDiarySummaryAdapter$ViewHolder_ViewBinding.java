/*
 * Wires the four text views of a diary summary row into the holder's fields by resource id, and
 * clears them again on unbind. Each lookup fails if its id is missing from the row or has another
 * view type.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdminDiarySummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminDiarySummaryAdapter.ViewHolder target;

  public AdminDiarySummaryAdapter$ViewHolder_ViewBinding(AdminDiarySummaryAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtForBy = Utils.findRequiredViewAsType(view, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(view, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(view, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminDiarySummaryAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtForBy = null;
    target.mTxtClassName = null;
    target.mTxtTeacherName = null;
  }
}
