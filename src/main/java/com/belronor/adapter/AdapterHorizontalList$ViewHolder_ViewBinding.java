/*
 * Looks up the day-name and date text views of a horizontal day-list row by id and stores them in
 * the holder, and unbind clears them again. A lookup throws if the layout lacks either id, and
 * unbinding twice throws IllegalStateException.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdapterHorizontalList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHorizontalList.ViewHolder target;

  public AdapterHorizontalList$ViewHolder_ViewBinding(AdapterHorizontalList.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterHorizontalList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDay = null;
    target.mTxtDate = null;
  }
}
