package com.belronor.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import com.belronor.R;

/**
 * Binds the attendance report views and routes both arrow buttons to the fragment's onClick; a()
 * undoes every binding and may run only once.
 */
public class AttendanceReportFragment_ViewBinding implements Unbinder {
  private AttendanceReportFragment target;

  private View previousView;

  private View nextView;

  public AttendanceReportFragment_ViewBinding(final AttendanceReportFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_month = c.d(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    // The same view is kept in previousView so its click listener can be detached when the
    // bindings are cleared.
    view = c.c(source, R.id.ib_prev, "field 'previous' and method 'onClick'");
    target.previous = c.a(view, R.id.ib_prev, "field 'previous'", ImageButton.class);
    previousView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.c(source, R.id.Ib_next, "field 'next' and method 'onClick'");
    target.next = c.a(view, R.id.Ib_next, "field 'next'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.gridview = c.d(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
  }

  @Override
  public void a() {
    AttendanceReportFragment target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.previous = null;
    target.next = null;
    target.gridview = null;

    // Listeners are removed before the held views are dropped, so a click after unbinding cannot
    // reach the fragment.
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
