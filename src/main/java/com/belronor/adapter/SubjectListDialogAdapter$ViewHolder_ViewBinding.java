/*
 * Connects a subject dialog row's views to its holder: the constructor finds the title text and
 * the main layout by id in the row view and stores them in the holder, and unbind later clears
 * both fields.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SubjectListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectListDialogAdapter.ViewHolder target;

  public SubjectListDialogAdapter$ViewHolder_ViewBinding(SubjectListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubjectListDialogAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
