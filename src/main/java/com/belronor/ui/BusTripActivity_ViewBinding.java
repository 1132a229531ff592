/*
 * Fills and clears BusTripActivity's toolbar, tab layout and pager. The constructor finds each one
 * in the given view by id and expected type, and ButterKnife throws with the field name in its
 * message if one is missing. unbind drops the target, nulls the three fields and throws if the
 * bindings were already cleared.
 */
package com.belronor.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belronor.R;

public class BusTripActivity_ViewBinding implements Unbinder {
  private BusTripActivity target;

  public BusTripActivity_ViewBinding(BusTripActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BusTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any second unbind call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
