/*
 * Shows the receipt id and amount of a payment made up on the previous screen. After the user
 * enters an amount in PaymentDialog, it starts PayUMoneyActivity with that amount. The static
 * instance points at the live screen from onCreate until its own onDestroy, so another screen can
 * reach and close it.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belronor.dialog.PaymentDialog;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

/**
 * Confirms a payment made up in FeePaymentActivity (extras amount and recipet): the amount is shown
 * in PaymentDialog and, once confirmed, paid through PayUMoneyActivity, which closes this screen
 * through {@link #instance} when the payment is posted.
 */
public class FeePaymentNextActivity extends FeeReportActivity {

    public static FeePaymentNextActivity instance;

    private double amount;
    private String receiptId;

    @Override
    protected String getScreenTitle() {
        return "Confirm Payment";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Falls back to 0 when the amount extra is absent.
        amount = getIntent().getDoubleExtra("radicalseedsteachers.intent.extra.amount", 0);
        receiptId = getIntent().getStringExtra("radicalseedsteachers.intent.extra.recipet");
        txtSummary.setText("Fee Receipt: " + receiptId + "\nAmount to pay: ₹ " + String.format("%.2f", amount));
        // This screen sets no adapter; the call only keeps the empty text hidden under the
        // summary.
        showEmpty(false);
        btnAction.setText("Proceed to Pay");
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PaymentDialog(FeePaymentNextActivity.this, amount, new PaymentDialog.PaymentListener() {
                    @Override
                    public void onPaymentEntered(Double entered) {
                        // Zero or negative entries are ignored and start nothing.
                        if (entered > 0) startPayment(entered);
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });
    }

    private void startPayment(double payAmount) {
        // The amount sent is the one entered in the dialog, which can differ from the total shown;
        // email and contact go out as empty strings.
        startActivity(new Intent(this, PayUMoneyActivity.class)
                .putExtra("radicalseedsteachers.intent.extra.name", Preferences.getProfileName(this))
                .putExtra(AppUtils.extraEmail, "")
                .putExtra("radicalseedsteachers.intent.extra.amount", payAmount)
                .putExtra(AppUtils.extraContact, "")
                .putExtra("radicalseedsteachers.intent.extra.recipet", receiptId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older screen being destroyed from clearing the reference to
        // a newer one.
        if (instance == this) instance = null;
    }
}
