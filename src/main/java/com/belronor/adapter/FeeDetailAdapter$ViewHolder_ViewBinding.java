/*
 * Connects FeeDetailAdapter.ViewHolder to the views of one inflated row. ButterKnife.bind in the
 * holder constructor reaches this class through its name. The constructor then looks up each of
 * the ten views by id inside the row and stores it in the holder field of the same role, and
 * unbind releases them again. The only state kept is the holder reference, so unbind can run once.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class FeeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what marks the bindings as already released.
   */
  private FeeDetailAdapter.ViewHolder target;

  public FeeDetailAdapter$ViewHolder_ViewBinding(FeeDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails with an exception
    // whose message uses the quoted field text. The payment button id only has to resolve to some
    // TextView.
    target.mTxtSechulde = Utils.findRequiredViewAsType(source, R.id.txtSechudle, "field 'mTxtSechulde'", TextView.class);
    target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
    target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'mTxtDueDate'", TextView.class);
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'mTxtAmount'", TextView.class);
    target.mTxtAmountToPay = Utils.findRequiredViewAsType(source, R.id.txtAmountToPay, "field 'mTxtAmountToPay'", TextView.class);
    target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
    target.chkFeePayemnt = Utils.findRequiredViewAsType(source, R.id.chkFeePayemnt, "field 'chkFeePayemnt'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeeDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSechulde = null;
    target.mTxtRecieptNo = null;
    target.mTxtPaymentMode = null;
    target.mTxtRemarks = null;
    target.mTxtDueDate = null;
    target.mTxtAmount = null;
    target.mTxtAmountToPay = null;
    target.mTxtPaymentButton = null;
    target.imgInfo = null;
    target.chkFeePayemnt = null;
  }
}
