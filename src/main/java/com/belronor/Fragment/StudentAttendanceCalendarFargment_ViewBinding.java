/*
 * Connects the fragment's fields and click handler to its inflated layout. The constructor finds
 * each required view, stores it on the target, and attaches debounced listeners to both arrow
 * buttons that call the same onClick. The arrow views are also kept here so unbind() can detach
 * those listeners and clear the fields.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

/**
 * Binds the attendance report views and routes both arrow buttons to the fragment's onClick; unbind()
 * undoes every binding and may run only once.
 */
public class StudentAttendanceCalendarFargment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are active.
   */
  private StudentAttendanceCalendarFargment target;

  private View previousView;

  private View nextView;

  public StudentAttendanceCalendarFargment_ViewBinding(final StudentAttendanceCalendarFargment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout, so the fragment's fields are
    // never left null after construction.
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    // The same view is kept in previousView so its click listener can be detached when the
    // bindings are cleared.
    view = Utils.findRequiredView(source, R.id.ib_prev, "field 'previous' and method 'onClick'");
    target.previous = Utils.castView(view, R.id.ib_prev, "field 'previous'", ImageButton.class);
    previousView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next button's id is spelled Ib_next, unlike ib_prev; onClick treats every id other than
    // ib_prev as forward.
    view = Utils.findRequiredView(source, R.id.Ib_next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.Ib_next, "field 'next'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    StudentAttendanceCalendarFargment target = this.target;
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
