/*
 * Connects a HolidayListAdapter.ViewHolder to the views of one inflated row. The constructor fills
 * the holder's six view fields from the given source view, and unbind later sets them back to
 * null. unbind may run only once per instance.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class HolidayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HolidayListAdapter.ViewHolder target;

  public HolidayListAdapter$ViewHolder_ViewBinding(HolidayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is by resource id and checked against the expected widget type. A missing or
    // mismatched view makes Butter Knife throw, with the field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.txt_duedate, "field 'dueDate'", TextView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    HolidayListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.date = null;
    target.dueDate = null;
    target.mImgAddEvent = null;
    target.mImgDelete = null;
  }
}
