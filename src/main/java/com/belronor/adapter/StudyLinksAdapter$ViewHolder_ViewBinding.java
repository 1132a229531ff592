/*
 * Binds the title TextView and the copy and menu ImageViews of a study-link row holder by id, and
 * nulls them on unbind. Each id must exist in the row layout with the matching view type, and
 * unbind can run only once.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class StudyLinksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyLinksAdapter.ViewHolder holder;

  public StudyLinksAdapter$ViewHolder_ViewBinding(StudyLinksAdapter.ViewHolder holder,
      View source) {
    // The holder is kept so unbind can clear the same fields.
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
    holder.mImgCopy = Utils.findRequiredViewAsType(source, R.id.imgCopy, "field 'mImgCopy'", ImageView.class);
    holder.mImgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'mImgMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyLinksAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Because the reference is cleared before the fields, a repeated unbind throws at the null
    // check.
    this.holder = null;

    holder.title = null;
    holder.mImgCopy = null;
    holder.mImgMenu = null;
  }
}
