/*
 * Full-screen confirmation of a preset payment amount. The amount from the constructor is shown in
 * a disabled field that the user cannot edit. Proceed parses that field back into a Double and
 * reports it; Cancel reports 0.0. Both buttons report through PaymentListener and then dismiss,
 * and onCreate dismisses at once when no listener was supplied.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;

import com.belronor.R;
import com.belronor.utils.AppUtils;

public class PaymentDialog extends DialogFragment {

    private Context context;
    private PaymentListener listener;
    /**
     * Shown through toString, e.g. 250.0 appears as "250.0"; it must be non-null when the view is
     * built.
     */
    Double amount = 0.0;

    public interface PaymentListener {
        void onPaymentEntered(Double amount);
    }

    /**
     * Framework constructor; listener stays null, which onCreate turns into an immediate dismiss.
     */
    public PaymentDialog() {
    }

    @SuppressLint("ValidFragment")
    public PaymentDialog(Context context,Double amount, PaymentListener listener) {
        this.context = context;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_payment_dialog, container, false);
        // requireDialog throws instead of returning null when there is no dialog.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requireDialog().setTitle("");
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView title = view.findViewById(R.id.txt_title);
        EditText edtAmount = view.findViewById(R.id.edt_amount);
        // The field is filled from amount and disabled, so the text Proceed parses is this text;
        // the colour is set to black explicitly over the disabled look.
        edtAmount.setText(amount.toString());
        edtAmount.setEnabled(false);
        edtAmount.setTextColor(AppUtils.getColorCompat(context,android.R.color.black));
        Button btnProceed = view.findViewById(R.id.btn_proceed);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snackbar branch is reached only when the amount text is empty. Otherwise
                // Double.valueOf parses the shown text, e.g. "250.0" gives 250.0.
                if(!TextUtils.isEmpty(edtAmount.getText())){
                    listener.onPaymentEntered(Double.valueOf(edtAmount.getText().toString()));
                    requireDialog().dismiss();
                }else{
                    Snackbar.make(edtAmount, "Please enter amount to pay.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports 0.0 through the same callback, which the caller receives just
                // like proceeding with 0.0.
                listener.onPaymentEntered(0.0);
                requireDialog().dismiss();
            }
        });

        title.setText("Payment");
        return view;
    }
}
