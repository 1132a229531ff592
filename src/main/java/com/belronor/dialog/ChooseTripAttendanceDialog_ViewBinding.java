/*
 * Binds a ChooseTripAttendanceDialog to its layout by finding the three option TextViews,
 * assigning them to the dialog's fields and sending their clicks to its onClick. It keeps each
 * view in a field of its own, so that unbind can remove the click listeners as well as null the
 * dialog's fields. unbind may run only once.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class ChooseTripAttendanceDialog_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null value marks the binding as already released.
   */
  private ChooseTripAttendanceDialog target;

  private View busAttendanceView;

  private View showTrackingView;

  private View cancelView;

  public ChooseTripAttendanceDialog_ViewBinding(ChooseTripAttendanceDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.txt_student_bus_attendance, "field 'mTxtChooseBusAttendance' and method 'onClick'");
    target.mTxtChooseBusAttendance = Utils.castView(view, R.id.txt_student_bus_attendance, "field 'mTxtChooseBusAttendance'", TextView.class);
    busAttendanceView = view;
    // The listener is debounced: clicks that arrive before its posted reset runs are ignored, so a
    // fast double tap selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_show_tracking, "field 'mTxtShowTracking' and method 'onClick'");
    target.mTxtShowTracking = Utils.castView(view, R.id.txt_show_tracking, "field 'mTxtShowTracking'", TextView.class);
    showTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClick'");
    target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseTripAttendanceDialog target = this.target;
    // Checked first, so a second unbind fails loudly instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtChooseBusAttendance = null;
    target.mTxtShowTracking = null;
    target.mTxtCancel = null;

    busAttendanceView.setOnClickListener(null);
    busAttendanceView = null;
    showTrackingView.setOnClickListener(null);
    showTrackingView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
