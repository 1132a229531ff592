/*
 * Connects FeeReceivelAdapter.ViewHolder to the five views of an adapter_fee_receive row. The
 * constructor looks up each view by id and stores it in the holder. unbind nulls the views and the
 * holder reference, so a second call throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class FeeReceivelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeeReceivelAdapter.ViewHolder target;

  public FeeReceivelAdapter$ViewHolder_ViewBinding(FeeReceivelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field text in
    // the message.
    target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
    target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeeReceivelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what sends any repeated unbind to the guard above.
    this.target = null;

    target.mTxtPayment = null;
    target.mTxtPaymentMode = null;
    target.mTxtRemarks = null;
    target.mTxtDate = null;
    target.imgInfo = null;
  }
}
