/*
 * Binds four views from the given root into TestSubjectDetailFragment fields and routes clicks on
 * the report card button to target.onClick. Every lookup is required, so a missing id or wrong
 * view type fails in the constructor. unbind clears the fields, removes the click listener and
 * throws if it is called again.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class TestSubjectDetailFragment_ViewBinding implements Unbinder {
  private TestSubjectDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener after the target's fields are nulled.
   */
  private View reportCardButtonView;

  public TestSubjectDetailFragment_ViewBinding(final TestSubjectDetailFragment target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnReportCard, "field 'btnReportCard' and method 'onClick'");
    target.btnReportCard = Utils.castView(view, R.id.btnReportCard, "field 'btnReportCard'", Button.class);
    reportCardButtonView = view;
    // ButterKnife's debouncing listener filters out repeated taps in quick succession before it
    // calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestSubjectDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.btnReportCard = null;

    // Removing the listener stops the button from keeping a reference to the target fragment
    // through the anonymous class.
    reportCardButtonView.setOnClickListener(null);
    reportCardButtonView = null;
  }
}
