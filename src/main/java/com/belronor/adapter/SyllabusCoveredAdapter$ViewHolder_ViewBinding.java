/*
 * Connects a syllabus row's single title view to its holder's name field, and unbind clears it; a
 * second unbind throws IllegalStateException.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SyllabusCoveredAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusCoveredAdapter.ViewHolder target;

  public SyllabusCoveredAdapter$ViewHolder_ViewBinding(SyllabusCoveredAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row layout has no TextView with this id.
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_title, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    SyllabusCoveredAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
