/*
 * Shows a full-screen dialog in which the user types a contact number and hands the result back
 * through ContactNumberCallback. The caller builds it with the two-argument constructor, which
 * stores the context used to colour the text and the listener that receives the result. onCreate
 * closes the dialog when no listener is set. onCreateView inflates the layout, sizes the window
 * and wires the two buttons. Update passes the typed text only when it is non-empty, and Cancel
 * passes an empty string, so an empty string reaching the listener always means the user
 * cancelled.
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

/**
 * The context and listener come in through the constructor rather than arguments, so the system
 * cannot rebuild this dialog with them after a restart, and a rebuilt one closes; the lint check
 * is suppressed for that reason.
 */
@SuppressLint("ValidFragment")
public class UpdateContactNumberDialog extends DialogFragment {

    /**
     * Used only to resolve the text colour; it is null when the fragment is built through the
     * no-argument constructor.
     */
    private Context context;
    private ContactNumberCallback listener;

    /**
     * The fragment framework uses this constructor to recreate the dialog, which leaves both
     * fields null; onCreate answers that case by dismissing.
     */
    public UpdateContactNumberDialog() {
    }

    public UpdateContactNumberDialog(Context context,
                                     ContactNumberCallback listener) {
        this.context = context;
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

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.layout_update_contact_number_dialog, container, false);

        //set size
        getDialog().getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears the title and asks for a window without a title bar, leaving the layout's
        // txt_title as the only heading.
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView titleView = view.findViewById(R.id.txt_title);
        final EditText editText = view
                .findViewById(R.id.edt_contact_number);
        // The constructor's context is passed to AppUtils.getColorCompat to get black for the
        // typed number.
        editText.setTextColor(AppUtils.getColorCompat(context, android.R.color.black));

        Button updateButton = view.findViewById(R.id.btn_update);
        Button cancelButton = view.findViewById(R.id.btn_cancel);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty counts both null and zero-length text as empty, so blank input
                // keeps the dialog open and shows a Snackbar. A lone space is not empty and is
                // passed on as " ".
                if (!TextUtils.isEmpty(editText.getText())) {
                    listener.onContactNumberEntered(editText.getText().toString());
                    getDialog().dismiss();
                } else {
                    Snackbar
                            .make(editText, "Please enter contact number.", Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports an empty string instead of skipping the callback, so the listener
                // runs whichever button closes the dialog.
                listener.onContactNumberEntered("");
                getDialog().dismiss();
            }
        });

        titleView.setText("Update Contact Number");

        return view;
    }

    /**
     * The caller implements this to receive the entered number, or an empty string on cancel.
     */
    public interface ContactNumberCallback {
        void onContactNumberEntered(String number);
    }
}
