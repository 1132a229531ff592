/*
 * Shows a full-screen dialog for editing a health data text, prefilled with the value the caller
 * passes in, and reports the result through HealthDataCallback. The three-argument constructor
 * stores the context, the current text and the listener. onCreate dismisses the dialog when there
 * is no listener. onCreateView sizes the window, fills the field and wires the buttons. Update
 * hands back the non-empty edited text, and Cancel hands back an empty string, so an empty string
 * always means the edit was abandoned.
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
 * As with the contact dialog, the state is passed through the constructor and is lost if the
 * system recreates the fragment, which then closes, hence the suppressed lint check.
 */
@SuppressLint("ValidFragment")
public class UpdateHealthDataDialog extends DialogFragment {

    private Context context;
    /**
     * The caller's current value; it is shown in the field for editing and is never written back
     * here.
     */
    private String healthData;
    private HealthDataCallback listener;

    /**
     * Used by the framework on recreation; the null listener this leaves makes onCreate dismiss.
     */
    public UpdateHealthDataDialog() {
    }

    public UpdateHealthDataDialog(Context context, String healthData,
                                  HealthDataCallback listener) {
        this.context = context;
        this.listener = listener;
        this.healthData = healthData;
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
        View view = inflater.inflate(R.layout.layout_update_health_data_dialog, container, false);

        //set size
        getDialog().getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Removes the window title so only the layout's own title view shows.
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView titleView = view.findViewById(R.id.txt_title);
        final EditText editText = view.findViewById(R.id.edtHealthData);
        // Prefills the field with the value the caller passed, so pressing Update without edits
        // returns that same text. A null value shows as an empty field.
        editText.setText(healthData);
        editText.setTextColor(AppUtils.getColorCompat(context, android.R.color.black));

        Button updateButton = view.findViewById(R.id.btn_update);
        Button cancelButton = view.findViewById(R.id.btn_cancel);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null or zero-length text keeps the dialog open with a Snackbar, so clearing the
                // field and pressing Update sends nothing.
                if (!TextUtils.isEmpty(editText.getText())) {
                    listener.onHealthDataEntered(editText.getText().toString());
                    getDialog().dismiss();
                } else {
                    Snackbar
                            .make(editText, "This cannot be empty, please input data.",
                                    Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel always reports an empty string, which the caller cannot confuse with a
                // real value because Update never sends one.
                listener.onHealthDataEntered("");
                getDialog().dismiss();
            }
        });

        titleView.setText("Update Health Data");

        return view;
    }

    /**
     * The caller implements this to receive the edited text, or an empty string on cancel.
     */
    public interface HealthDataCallback {
        void onHealthDataEntered(String healthData);
    }
}
