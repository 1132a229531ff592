/*
 * Wires the title text and main layout of a TestListDialogAdapter row holder to their ids. unbind
 * clears both, so the holder stops referencing the row.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TestListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestListDialogAdapter.ViewHolder target;

  public TestListDialogAdapter$ViewHolder_ViewBinding(TestListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at construction if txtTitle or layout_main is missing or has another type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestListDialogAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
