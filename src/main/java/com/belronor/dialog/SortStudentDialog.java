/*
 * Offers a choice between sorting students by roll number or by name, highlights the current
 * choice, and reports the pick to a SortListener as a string. The caller passes the current mode
 * (1 for roll number, 2 for name, anything else for neither) and the listener through the
 * constructor. Because it is not cancelable, only the handled clicks close it, and each of them
 * closes it after any report.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.utils.AppUtils;

public class SortStudentDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.txt_by_rollnumber)
    TextView mTxtByRollNo;
    @BindView(R.id.txt_by_name)
    TextView mTxtByName;
    @BindView(R.id.btn_cancel)
    Button mTxtCancel;
    private SortListener listener;
    // 1: currently sorted by roll number, 2: currently sorted by name
    private int sortMode = 0;

    public SortStudentDialog() {
    }

    @SuppressLint("ValidFragment")
    public SortStudentDialog(int mode, SortListener listener) {
        sortMode = mode;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort_student, container, false);
        getDialog().getWindow().setLayout(-1, -1);

        ButterKnife.bind(this, view);
        getDialog().setTitle("");
        // The current mode's row gets a light gray background and the other row gets white. Mode
        // 0, or any other value, keeps the layout's own backgrounds on both rows.
        if (sortMode == 1) {
            mTxtByRollNo.setBackgroundColor(AppUtils.getColor(mTxtByRollNo.getContext(), R.color.light_gray));
            mTxtByName.setBackgroundColor(AppUtils.getColor(mTxtByName.getContext(), android.R.color.white));
        } else if (sortMode == 2) {
            mTxtByName.setBackgroundColor(AppUtils.getColor(mTxtByName.getContext(), R.color.light_gray));
            mTxtByRollNo.setBackgroundColor(AppUtils.getColor(mTxtByRollNo.getContext(), android.R.color.white));
        }
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Clicks are wired by hand here, not by the binding class, with this dialog as the single
        // handler.
        mTxtByRollNo.setOnClickListener(this);
        mTxtByName.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        // Back presses and outside touches no longer close it, so it closes only through onClick.
        setCancelable(false);
        return view;

    }

    /**
     * Cancel sends an empty string. Each sort row sends "Name" or "RollNo" only when that differs
     * from the current mode, so picking the current mode closes the dialog without a callback. Any
     * other view id returns before the dismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                listener.onSortSelected("");
                break;
            case R.id.txt_by_name:
                if (sortMode != 2) {
                    listener.onSortSelected("Name");

                }
                break;
            case R.id.txt_by_rollnumber:
                if (sortMode != 1) {
                    listener.onSortSelected("RollNo");
                }
                break;
            default:
                return;
        }
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface SortListener {
        void onSortSelected(String mode);
    }

}
