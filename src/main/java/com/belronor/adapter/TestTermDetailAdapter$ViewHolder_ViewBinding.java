/*
 * Wires the section title, subject container and empty-state text of a TestTermDetailAdapter row
 * holder, and clears them in unbind.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TestTermDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermDetailAdapter.ViewHolder target;

  public TestTermDetailAdapter$ViewHolder_ViewBinding(TestTermDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    // layoutMain is the container that onBindViewHolder empties and refills with one inflated view
    // per subject, so it must be a LinearLayout.
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TestTermDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.mTxtMain = null;
    target.layoutMain = null;
    target.mTxtEmpty = null;
  }
}
