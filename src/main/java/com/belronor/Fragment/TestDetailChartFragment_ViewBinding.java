/*
 * Butter Knife binder for the chart fragment. The constructor finds the chart, the note text and
 * the note layout in the given view and sets the matching fields, and unbind sets them back to
 * null. Lookups throw if an id is missing or its view has the wrong type.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.belronor.R;

public class TestDetailChartFragment_ViewBinding implements Unbinder {
  private TestDetailChartFragment target;

  @UiThread
  public TestDetailChartFragment_ViewBinding(TestDetailChartFragment target, View source) {
    this.target = target;

    target.mHozChart = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mHozChart'", HorizontalBarChart.class);
    target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.note_des, "field 'mTxtMsg'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDetailChartFragment target = this.target;
    // Calling unbind twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHozChart = null;
    target.mTxtMsg = null;
    target.mLayout = null;
  }
}
