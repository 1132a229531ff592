/*
 * Wires the route name and route type text views of a RouteAdapter row into its ViewHolder when
 * ButterKnife.bind runs, and nulls both fields again on unbind.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class RouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteAdapter.ViewHolder target;

  public RouteAdapter$ViewHolder_ViewBinding(RouteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws during holder creation if the row lacks textView1 or textView2, or if either is not a
    // TextView. The quoted name labels that error.
    target.mTxtRouteName = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtRouteName'", TextView.class);
    target.mTxtRouteType = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtRouteType'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtRouteName = null;
    target.mTxtRouteType = null;
  }
}
