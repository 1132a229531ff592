/*
 * Attaches the scroller row holder's three view fields to their views in the row layout and later
 * detaches them; the constructor fails at once if a view is missing or has the wrong type.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class ScrollerImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScrollerImagesAdapter.ViewHolder target;

  public ScrollerImagesAdapter$ViewHolder_ViewBinding(ScrollerImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only within source, and the quoted text appears only in the error
    // raised when that view cannot be bound.
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgScroller, "field \'imgCategory\'", ImageView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.mainEvent, "field \'layoutEvent\'", RelativeLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field \'imgEdit\'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScrollerImagesAdapter.ViewHolder target = this.target;
    // Because this.target is cleared first, a second unbind fails this check and throws, so each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCategory = null;
    target.layoutEvent = null;
    target.imgEdit = null;
  }
}
