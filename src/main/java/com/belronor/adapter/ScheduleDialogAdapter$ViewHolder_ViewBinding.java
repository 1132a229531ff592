/*
 * Connects the title text and the outer RelativeLayout of a fee-schedule dialog row to
 * ScheduleDialogAdapter.ViewHolder, and nulls both on unbind.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class ScheduleDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleDialogAdapter.ViewHolder target;

  public ScheduleDialogAdapter$ViewHolder_ViewBinding(ScheduleDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing txtTitle or layout_main id, or a view of another type, makes ButterKnife throw
    // with the quoted field name when the holder is created.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleDialogAdapter.ViewHolder target = this.target;
    // A repeat unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
