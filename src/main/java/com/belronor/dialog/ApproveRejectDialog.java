/*
 * Shows a full-screen dialog with a remark field and two buttons, and hands the user's choice to
 * the RemarkListener given at construction. onCreateView inflates the layout, keeps the field and
 * buttons, and sends both button clicks to onClick. onClick calls the listener with the remark
 * text and a status code, then dismisses the dialog.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belronor.R;

public class ApproveRejectDialog extends DialogFragment implements View.OnClickListener {
    private Button cancelButton, submitButton;
    private EditText remarkField;
    private RemarkListener listener;

    @SuppressLint("ValidFragment")
    public ApproveRejectDialog(RemarkListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_approve_reject, container, false);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        remarkField = view.findViewById(R.id.edtRemark);
        cancelButton = view.findViewById(R.id.btn_cancel);
        submitButton = view.findViewById(R.id.btn_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The dialog is passed false through setCancelable, and the result goes only through the two buttons.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel reports an empty remark with status 0. Submit, below, reports the typed
                // text with status 1, and that text may itself be empty.
                listener.onRemarkResult("", 0);
                break;

            case R.id.btn_submit:
                listener.onRemarkResult(remarkField.getText().toString(), 1);
                break;

                // A click from any other view returns before the dismiss, so the dialog stays
                // open.
                default:
                    return;
        }
        // Runs only after the listener has received the result.
        getDialog().dismiss();
    }

    public interface RemarkListener {
        void onRemarkResult(String remark, int status);
    }
}
