/*
 * Looks up five views of BusTripFragment by id in a given root view and assigns them to its
 * fields, then nulls those fields again on unbind.
 */
package com.belronor.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.belronor.R;

public class BusTripFragment_ViewBinding implements Unbinder {
  private BusTripFragment target;

  public BusTripFragment_ViewBinding(BusTripFragment target, View source) {
    // Kept so unbind can clear the same fields later.
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here.
    target.mTxtBusNumber = Utils.findRequiredViewAsType(source, R.id.txt_bus_number, "field 'mTxtBusNumber'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTrips, "field 'mRecyclerView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BusTripFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBusNumber = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mapView = null;
    target.mWebView = null;
  }
}
