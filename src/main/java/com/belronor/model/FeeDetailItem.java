/*
 * Adds only the IsPaid flag to FeePaymentItem. A line without that key reads as unpaid.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The same fee line as FeePaymentItem, on the fee-details screen, which tells paid lines by a flag.
 */
public class FeeDetailItem extends FeePaymentItem {

    @SerializedName("IsPaid")
    @Expose
    private boolean paid;

    public boolean isPaid() {
        return paid;
    }
}
