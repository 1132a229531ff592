/*
 * Gson target for one fee line. Amounts and dates arrive and stay as strings, so nothing here adds
 * amounts or compares due dates, and getters return null for absent keys.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fee schedule line with its payment; paymentStatus 0, 1 or 2.
 */
public class FeePaymentItem {

    /**
     * Null on lines that carry no ReceiptNo key.
     */
    @SerializedName("ReceiptNo")
    @Expose
    private String receiptNo;
    @SerializedName("Schedule")
    @Expose
    private String schedule;
    /**
     * Paid and payable amounts are separate strings, so any balance must be computed by parsing
     * both.
     */
    @SerializedName("PaidAmount")
    @Expose
    private String paidAmount;
    @SerializedName("PaymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("PaymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("PayableAmount")
    @Expose
    private String payableAmount;
    /**
     * Kept as text; no date format is enforced here.
     */
    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    /**
     * Primitive, so a line without PaymentStatus reads as 0, the same as an explicit 0.
     */
    @SerializedName("PaymentStatus")
    @Expose
    private int paymentStatus;

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }
}
