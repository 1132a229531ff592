/*
 * Shows a full-screen dialog with no title and three options, reports the chosen one as a number
 * to the AttendanceOptionListener passed in, and then closes. Back press and outside touch cannot
 * dismiss it, so it ends only through one of the three taps.
 * ChooseTripAttendanceDialog_ViewBinding does the field lookup and click wiring.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;

public class ChooseTripAttendanceDialog extends androidx.fragment.app.DialogFragment {

    // option is 1 for bus attendance, 2 for tracking, 3 for cancel
    public interface AttendanceOptionListener {
        public void onAttendanceOptionSelected(int option);
    }

    /**
     * Must be non-null by the time any option is tapped, because onClick calls it without a check.
     */
    private AttendanceOptionListener listener;

    @SuppressLint("ValidFragment")
    public ChooseTripAttendanceDialog(AttendanceOptionListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.txt_student_bus_attendance)
    TextView mTxtChooseBusAttendance;

    @BindView(R.id.txt_show_tracking)
    TextView mTxtShowTracking;

    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_trip_attendance, container, false);

        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        getDialog().setTitle("");

        // This has to run before the dialog's content view is set, which happens after this method
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With cancelling turned off, the explicit cancel option, reported as 3, is the only way
        // out without making a choice.
        setCancelable(false);

        return view;

    }

    @OnClick({R.id.txt_student_bus_attendance, R.id.txt_show_tracking, R.id.txt_cancel})
    public void onClick(View view) {
        // Bus attendance sends 1, tracking sends 2 and cancel sends 3. The listener is told before
        // dismiss, and an unknown id returns without closing the dialog.
        switch (view.getId()) {
            case R.id.txt_student_bus_attendance:
                listener.onAttendanceOptionSelected(1);
                break;
            case R.id.txt_show_tracking:
                listener.onAttendanceOptionSelected(2);
                break;
            case R.id.txt_cancel:
                listener.onAttendanceOptionSelected(3);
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
}
