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
public class DocumentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a second unbind can be detected.
   */
  private DocumentsAdapter.ViewHolder target;

  /**
   * Creates a binding for the ViewHolder.
   *
   * @param target The instance to bind fields to.
   * @param source The view hierarchy containing the fields to bind to.
   */
  public DocumentsAdapter$ViewHolder_ViewBinding(DocumentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type. The message names the field
    // for that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgDocument = Utils.findRequiredViewAsType(source, R.id.imgDocument, "field 'imgDocument'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
  }

  /**
   * Clears the bound view fields of the ViewHolder.
   */
  @Override
  public void unbind() {
    DocumentsAdapter.ViewHolder target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

 target.txtTitle = null;
    target.imgDocument = null;
    target.txtDate = null;
    target.imgDelete = null;
  }
}
