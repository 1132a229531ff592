package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

/**
 * Binds the view fields of the ViewHolder.
 */
public class DownloadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so a second unbind can be detected.
   */
  private DownloadsAdapter.ViewHolder target;

  /**
   * Creates a binding for the ViewHolder.
   *
   * @param target The instance to bind fields to.
   * @param source The view hierarchy containing the fields to bind to.
   */
  public DownloadsAdapter$ViewHolder_ViewBinding(DownloadsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
  }

  /**
   * Clears the bound view fields of the ViewHolder.
   */
  @Override
  public void unbind() {
    DownloadsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

 target.title = null;
    target.mImgDownload = null;
  }
}
