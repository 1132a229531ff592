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
public class DrLogVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DrLogVisitAdapter.ViewHolder target;

  /**
   * Creates a binding for the ViewHolder.
   *
   * @param target The instance to bind fields to.
   * @param source The view hierarchy containing the fields to bind to.
   */
  public DrLogVisitAdapter$ViewHolder_ViewBinding(DrLogVisitAdapter.ViewHolder target,
      View source) {
    // Every field below must exist in the inflated layout with the matching type. Otherwise the
    // lookup throws and names the field in its message.
    this.target = target;

    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txtObserverName = Utils.findRequiredViewAsType(source, R.id.txtObserverName, "field 'txtObserverName'", TextView.class);
    // Views are assigned in the order of this list, and unbind clears the same set. Adding a view
    // here without clearing it in unbind leaves a reference behind.
    target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  /**
   * Clears the bound view fields of the ViewHolder.
   */
  @Override
  public void unbind() {
    DrLogVisitAdapter.ViewHolder target = this.target;
    // Guards against a second unbind. The fields were already nulled, so calling it again throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

 // Every bound view is set to null so the holder no longer keeps the layout alive after unbinding.
 target.mTxtDescription = null;
    target.mTxtDate = null;
    target.txtStudentName = null;
    target.txtClass = null;
    target.txtContactNo = null;
    target.txtObserverName = null;
    target.mImgEye = null;
  }
}
