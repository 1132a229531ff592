/*
 * Non-cancellable full-screen menu with three choices: mark, edit and cancel. Each choice is
 * reported to AttendanceListener as an int code and then the dialog is dismissed. The fragment is
 * its own click listener and routes taps by view id.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belronor.R;

public class TeacherAttendanceDialog extends DialogFragment implements View.OnClickListener {

    private AttendanceListener listener;

    private TextView markAttendanceView, editAttendanceView;
    private Button cancelButton;

    public interface AttendanceListener {

        /**
         * Option,
         * 1 - Mark Attendance
         * 2 - Edit Attendance
         * 3 - Cancel
         **/
        void onAttendanceSelected(int option);
    }

    /**
     * Framework constructor; listener stays null, and onClick then only dismisses.
     */
    public TeacherAttendanceDialog() {
    }

    /**
     * The listener is kept only in this field, so it is absent after the framework recreates the
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public TeacherAttendanceDialog(AttendanceListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teacher_attendance, container, false);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        markAttendanceView = view.findViewById(R.id.txt_mark_attendance);
        editAttendanceView = view.findViewById(R.id.txt_edit_mark_attendance);
        cancelButton = view.findViewById(R.id.btn_cancel);

        markAttendanceView.setOnClickListener(this);
        editAttendanceView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Back presses and outside taps no longer close the dialog, so it closes only through one
        // of the three views, each of which reports its code first.
        setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Routes by view id, and an id outside the three does nothing. Each branch reports its
        // code only when a listener is set, but dismisses either way.
        switch (view.getId()) {
            case R.id.txt_mark_attendance:
                if (listener != null)
                    listener.onAttendanceSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_edit_mark_attendance:
                if (listener != null)
                    listener.onAttendanceSelected(2);
                getDialog().dismiss();
                break;
            case R.id.btn_cancel:
                if (listener != null)
                    listener.onAttendanceSelected(3);
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Adds nothing beyond the superclass call; dismissal itself fires no listener callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
