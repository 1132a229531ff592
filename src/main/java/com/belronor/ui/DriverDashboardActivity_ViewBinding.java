/*
 * Connects DriverDashboardActivity's button fields to views in its layout. Clicks on six buttons
 * go to the activity's single onClick, which must tell them apart by the view it receives. The
 * constructor does every lookup at once, and unbind undoes all of it; unbind may run only once.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belronor.R;

/**
 * Copies the laid-out views into the screen's fields and wires its click handlers; each lookup
 * throws if the id is missing or has another type.
 */
public class DriverDashboardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind nulls it and uses that to reject a second
   * call.
   */
  private DriverDashboardActivity target;

  /**
   * Kept so unbind can remove the listeners. btnProfile and btnList get listeners but have no
   * field in the activity.
   */
  private View view_btnRecord;
  private View view_btnLogs;
  private View view_btnReportIssue;
  private View view_btnProfile;
  private View view_btnList;
  private View view_btnNotices;

  public DriverDashboardActivity_ViewBinding(final DriverDashboardActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btnRecord, "field 'mBtnRecord'", Button.class);
    target.mBtnLogs = Utils.findRequiredViewAsType(source, R.id.btnLogs, "field 'mBtnLogs'", Button.class);
    target.mBtnNotices = Utils.findRequiredViewAsType(source, R.id.btnNotices, "field 'mBtnNotices'", Button.class);
    target.mBtnReportIssues = Utils.findRequiredViewAsType(source, R.id.btnReportIssue, "field 'mBtnReportIssues'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnRecord, "method 'onClick'");
    view_btnRecord = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just passed on, so
    // a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogs, "method 'onClick'");
    view_btnLogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReportIssue, "method 'onClick'");
    view_btnReportIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProfile, "method 'onClick'");
    view_btnProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnList, "method 'onClick'");
    view_btnList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotices, "method 'onClick'");
    view_btnNotices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverDashboardActivity target = this.target;
    // Because target is already null, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRecord = null;
    target.mBtnLogs = null;
    target.mBtnNotices = null;
    target.mBtnReportIssues = null;

    // Listeners are removed from the views themselves, so the views no longer reach the activity
    // through the anonymous listeners.
    view_btnRecord.setOnClickListener(null);
    view_btnRecord = null;
    view_btnLogs.setOnClickListener(null);
    view_btnLogs = null;
    view_btnReportIssue.setOnClickListener(null);
    view_btnReportIssue = null;
    view_btnProfile.setOnClickListener(null);
    view_btnProfile = null;
    view_btnList.setOnClickListener(null);
    view_btnList = null;
    view_btnNotices.setOnClickListener(null);
    view_btnNotices = null;
  }
}
