/*
 * Fills and clears the text view field of a TeacherSubClassAdapter row holder; ButterKnife.bind in
 * the holder finds this class by its name.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeacherSubClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherSubClassAdapter.ViewHolder target;

  public TeacherSubClassAdapter$ViewHolder_ViewBinding(TeacherSubClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if R.id.txtTitle is missing or is not a TextView.
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtReason'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherSubClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtReason = null;
  }
}
