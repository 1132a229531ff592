/*
 * Looks up the five text views of a student event row by id and stores them in
 * StudentEventsAdapter.ViewHolder. unbind clears them again and works only once, because the
 * second call finds the target already null and throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class StudentEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the marker for cleared bindings.
   */
  private StudentEventsAdapter.ViewHolder target;

  public StudentEventsAdapter$ViewHolder_ViewBinding(StudentEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or is not a TextView.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'mTxtDetail'", TextView.class);
    target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtToDate = Utils.findRequiredViewAsType(source, R.id.txt_todate, "field 'mTxtToDate'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentEventsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references lets the holder release the row's views.
    target.mTxtTitle = null;
    target.mTxtDetail = null;
    target.mTxtPosition = null;
    target.mTxtFromDate = null;
    target.mTxtToDate = null;
  }
}
