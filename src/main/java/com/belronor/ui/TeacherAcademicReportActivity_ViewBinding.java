/*
 * Wires TeacherAcademicReportActivity's views to its fields and routes clicks on the From, To and
 * Get Report views to its onClick. It uses ButterKnife's debouncing listener, so rapid repeated
 * taps are dropped. The constructor fails at once if a required view is missing or has the wrong
 * type. It keeps the three clickable views so that unbind can detach their listeners, and unbind
 * nulls the activity's fields and may run only once.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeacherAcademicReportActivity_ViewBinding implements Unbinder {
  private TeacherAcademicReportActivity target;

  private View viewFromDate;

  private View viewToDate;

  public TeacherAcademicReportActivity_ViewBinding(final TeacherAcademicReportActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.txtFromDate, "field 'mTxtFromDate' and method 'onClick'");
    target.mTxtFromDate = Utils.castView(view, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    viewFromDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtToDate, "field 'mTxtToDate' and method 'onClick'");
    target.mTxtToDate = Utils.castView(view, R.id.txtToDate, "field 'mTxtToDate'", TextView.class);
    viewToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.relative_no_record = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'relative_no_record'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txtGetReport, "method 'onClick'");
    viewGetReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  private View viewGetReport;

  @Override
  public void unbind() {
    TeacherAcademicReportActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFromDate = null;
    target.mTxtToDate = null;
    target.layoutMain = null;
    target.relative_no_record = null;

    // Detaching the listeners stops them from keeping the activity reachable through their
    // captured target.
    viewFromDate.setOnClickListener(null);
    viewFromDate = null;
    viewToDate.setOnClickListener(null);
    viewToDate = null;
    viewGetReport.setOnClickListener(null);
    viewGetReport = null;
  }
}
