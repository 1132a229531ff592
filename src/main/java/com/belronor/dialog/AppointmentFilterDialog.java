/*
 * Shows a full-screen dialog of four radio choices for filtering appointments, with the active
 * filter checked when it opens. Tapping a choice passes its code to the listener given in the
 * constructor and closes the dialog. applyCheckedFilter and onClick use the same codes, so
 * reopening the dialog with the reported value checks the same button.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;

public class AppointmentFilterDialog extends DialogFragment {
    @BindView(R.id.txt_all)
    RadioButton txtAll;
    @BindView(R.id.txt_pending)
    RadioButton txtPending;
    @BindView(R.id.txt_approved)
    RadioButton txtApproved;
    @BindView(R.id.txt_rejected)
    RadioButton txtRejected;

    /**
     * Receives -1, 0, 1 or 2 from onClick.
     */
    private FilterSelectionListener listener;
    /**
     * Used only to pick the button that starts checked.
     */
    private int filterType;

    @SuppressLint("ValidFragment")
    public AppointmentFilterDialog(Context context, int filterType, String id, FilterSelectionListener listener) {
        this.listener = listener;
        this.filterType = filterType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_appointment_filter, container, false);

        ButterKnife.bind(this, rootView);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Runs after binding because it needs the bound radio buttons.
        applyCheckedFilter();

        return rootView;
    }

    // -1 all, 0 pending, 1 approved, 2 rejected
    private void applyCheckedFilter() {
        RadioButton selectedButton;

        switch (filterType) {
            case -1:
                selectedButton = txtAll;
                break;
            case 0:
                selectedButton = txtPending;
                break;
            case 1:
                selectedButton = txtApproved;
                break;
            case 2:
                selectedButton = txtRejected;
                break;
            // An unknown code leaves every button unchecked.
            default:
                selectedButton = null;
                break;
        }

        if (selectedButton != null) {
            selectedButton.setChecked(true);
        }
    }

    @OnClick({R.id.txt_all, R.id.txt_pending, R.id.txt_approved, R.id.txt_rejected})
    public void onClick(View v) {
        // Each button reports the code that applyCheckedFilter maps back to it; for example,
        // Approved reports 1, and a filterType of 1 checks Approved.
        switch (v.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(-1);
                break;
            case R.id.txt_pending:
                listener.onFilterSelected(0);
                break;
            case R.id.txt_approved:
                listener.onFilterSelected(1);
                break;
            case R.id.txt_rejected:
                listener.onFilterSelected(2);
                break;
            // A click from any other view neither reports nor closes the dialog.
            default:
                return;
        }
        // The dialog closes only after the listener has been told.
        getDialog().dismiss();
    }

    /**
     * Implemented by the caller to receive the filter code.
     */
    public interface FilterSelectionListener {
        void onFilterSelected(int type);
    }
}
