package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belronor.R;

/**
 * Binds the three option views of ChooseTripAttendanceDialog; every click goes to the same
 * onClick, which branches on the view id.
 */
public class ChooseTripAttendanceDialog_ViewBinding implements Unbinder {
  private ChooseTripAttendanceDialog target;

  private View busAttendanceView;

  private View showTrackingView;

  private View cancelView;

  public ChooseTripAttendanceDialog_ViewBinding(ChooseTripAttendanceDialog target, View source) {
    this.target = target;

    View view;
    // The id is looked up once and reused for the cast, so a missing view or wrong type fails at
    // bind time, naming the field in the message.
    view = butterknife.c.c.c(source, R.id.txt_student_bus_attendance, "field 'mTxtChooseBusAttendance' and method 'onClick'");
    target.mTxtChooseBusAttendance = butterknife.c.c.a(view, R.id.txt_student_bus_attendance, "field 'mTxtChooseBusAttendance'", TextView.class);
    // Stored only so its listener can be removed in the unbind method.
    busAttendanceView = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.c.c.c(source, R.id.txt_show_tracking, "field 'mTxtShowTracking' and method 'onClick'");
    target.mTxtShowTracking = butterknife.c.c.a(view, R.id.txt_show_tracking, "field 'mTxtShowTracking'", TextView.class);
    showTrackingView = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.c.c.c(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClick'");
    target.mTxtCancel = butterknife.c.c.a(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void a() {
    ChooseTripAttendanceDialog target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog fields are nulled before the listeners are removed; after this the dialog must
    // not touch these views.
    target.mTxtChooseBusAttendance = null;
    target.mTxtShowTracking = null;
    target.mTxtCancel = null;

    // Removing listeners breaks the reference from each view back to the dialog.
    busAttendanceView.setOnClickListener(null);
    busAttendanceView = null;
    showTrackingView.setOnClickListener(null);
    showTrackingView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
