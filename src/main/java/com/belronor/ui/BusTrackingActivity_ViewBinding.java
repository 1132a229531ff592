/*
 * Fills and clears BusTrackingActivity's two bound views. The constructor looks up the bus number
 * text and the toolbar in the given view by id and type, and ButterKnife throws with the field
 * name in its message if one is missing. unbind sets both fields back to null and throws if run a
 * second time.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class BusTrackingActivity_ViewBinding implements Unbinder {
  private BusTrackingActivity target;

  public BusTrackingActivity_ViewBinding(BusTrackingActivity target, View source) {
    this.target = target;

    target.mTxtBusNumber = Utils.findRequiredViewAsType(source, R.id.txt_bus_number, "field 'mTxtBusNumber'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BusTrackingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBusNumber = null;
    target.mActionBarToolbar = null;
  }
}
