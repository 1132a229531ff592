/*
 * Connects five views of AllTeacherTimeTableActivity to its fields by id and clears them on
 * unbind. No click listeners are attached, so unbind has only fields to reset.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belronor.R;

/**
 * Looks up the five views; each lookup through Utils.findRequiredViewAsType fails if the id is missing from the layout.
 */
public class AllTeacherTimeTableActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind and used as the bound flag, so a second unbind throws, not silently
   * succeeding.
   */
  private AllTeacherTimeTableActivity target;

  public AllTeacherTimeTableActivity_ViewBinding(AllTeacherTimeTableActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClass'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllTeacherTimeTableActivity target = this.target;
    // Rejects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPager = null;
    target.tabLayout = null;
    target.mTxtClass = null;
    target.viewPager = null;
  }
}
