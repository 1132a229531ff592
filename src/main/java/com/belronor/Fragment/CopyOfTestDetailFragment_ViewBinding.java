/*
 * Binds the thirteen view fields of CopyOfTestDetailFragment from an inflated view by id, and
 * unbind clears the same fields along with the stored target.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.belronor.R;

public class CopyOfTestDetailFragment_ViewBinding implements Unbinder {
  private CopyOfTestDetailFragment target;

  /**
   * Lookups run in field order; the first missing or mistyped view throws, leaving every later
   * field unassigned.
   */
  public CopyOfTestDetailFragment_ViewBinding(CopyOfTestDetailFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTotalMarks = Utils.findRequiredViewAsType(source, R.id.total_marks, "field 'mTxtTotalMarks'", TextView.class);
    target.mTxtObtainedMark = Utils.findRequiredViewAsType(source, R.id.obtaineMark, "field 'mTxtObtainedMark'", TextView.class);
    target.mTxtPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mTxtPercentage'", TextView.class);
    target.mTxtMax = Utils.findRequiredViewAsType(source, R.id.max_marks, "field 'mTxtMax'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.layout_comments, "field 'mCommentLayout'", LinearLayout.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.commentdes, "field 'mTxtComment'", TextView.class);
    // Looks up the platform empty id, so the layout must give this view the id android:id/empty.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.layout_chart_1, "field 'chartContainer'", LinearLayout.class);
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'layoutHint'", LinearLayout.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'mLayoutStatus'", LinearLayout.class);
    // Must resolve to a HorizontalBarChart, not just any view, or the lookup throws.
    target.mHozChart = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mHozChart'", HorizontalBarChart.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayoutNote'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CopyOfTestDetailFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the fragment no longer holds the old views.
    target.mTxtTitle = null;
    target.mTxtTotalMarks = null;
    target.mTxtObtainedMark = null;
    target.mTxtPercentage = null;
    target.mTxtMax = null;
    target.mCommentLayout = null;
    target.mTxtComment = null;
    target.mTxtEmpty = null;
    target.chartContainer = null;
    target.layoutHint = null;
    target.mLayoutStatus = null;
    target.mHozChart = null;
    target.mLayoutNote = null;
  }
}
