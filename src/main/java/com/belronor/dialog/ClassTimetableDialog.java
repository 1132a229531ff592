/*
 * Shows a full-screen menu with no title, made of twelve entries plus a cancel button. It reports
 * the tapped entry as a code to the TimetableOptionListener given at construction, then closes.
 * onCreateView inflates the layout and gives each entry an icon through AppUtils, using the
 * Context the constructor stored, while onClick maps view ids to codes. The no-argument
 * constructor leaves listener null, which onCreate turns into an immediate dismiss.
 * ClassTimetableDialog_ViewBinding does the field and click wiring.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.belronor.utils.AppUtils;

@SuppressLint("ValidFragment")
public class ClassTimetableDialog extends androidx.fragment.app.DialogFragment {

    // option is a code from 1 to 13, one per menu entry; 11 means cancel
    public interface TimetableOptionListener {
        public void onTimetableOptionSelected(int option);
    }

    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;

    @BindView(R.id.txt_homework)
    TextView mTxtHomework;

    @BindView(R.id.txt_notice)
    TextView mTxtNotice;

    /**
     * Bound to the gallery view under a different field name; tapping it sends code 4.
     */
    @BindView(R.id.txt_gallery)
    TextView mTxtEvents;

    @BindView(R.id.txt_diary)
    TextView mTxtDiary;

    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;

    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;

    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;

    @BindView(R.id.txt_leaves)
    TextView mTxtLeaves;

    @BindView(R.id.txt_test)
    TextView mTxtTest;

    /**
     * The last two fields keep underscore names, and the binding class assigns these exact names.
     */
    @BindView(R.id.txt_academic_report)
    TextView txt_academic_report;

    @BindView(R.id.txt_add_online_schedule)
    TextView txt_add_online_schedule;

    private TimetableOptionListener listener;
    /**
     * onCreateView needs this to load icons. It stays null when the no-argument constructor is
     * used.
     */
    private Context context;

    /**
     * Leaves listener and context null, so onCreate dismisses the dialog straight away.
     */
    public ClassTimetableDialog() {
    }

    @SuppressLint("ValidFragment")
    public ClassTimetableDialog(Context context, boolean isMICT, TimetableOptionListener listener) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_class_timetable, container, false);

        // Binding must come first, because every line below reads a bound field.
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        getDialog().setTitle("");

        // Requested before the dialog's content view is set, which the fragment does after this
        // method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Forces the attendance entry to be visible, whatever the layout declares.
        mTxtAttendance.setVisibility(View.VISIBLE);
        // Each entry gets an icon drawn with the stored context. The academic report entry reuses
        // the test icon.
        AppUtils.setTextViewIcon(mTxtSyllabus, R.drawable.ic_syllabus_color, context);
        AppUtils.setTextViewIcon(mTxtHomework, R.drawable.ic_homework_color, context);
        AppUtils.setTextViewIcon(mTxtNotice, R.drawable.ic_notice_color, context);
        AppUtils.setTextViewIcon(mTxtEvents, R.drawable.ic_gallery_color, context);
        AppUtils.setTextViewIcon(mTxtDiary, R.drawable.ic_diary_color, context);
        AppUtils.setTextViewIcon(mTxtAttendance, R.drawable.ic_attendance_color, context);
        AppUtils.setTextViewIcon(mTxtWarningCards, R.drawable.ic_warning, context);
        AppUtils.setTextViewIcon(mTxtAppreciationCards, R.drawable.ic_appreciation_color, context);
        AppUtils.setTextViewIcon(mTxtLeaves, R.drawable.ic_leave_color, context);
        AppUtils.setTextViewIcon(mTxtTest, R.drawable.ic_test_color, context);
        AppUtils.setTextViewIcon(txt_academic_report, R.drawable.ic_test_color, context);
        AppUtils.setTextViewIcon(txt_add_online_schedule, R.drawable.ic_time_table_color, context);

        return view;
    }

    @OnClick({R.id.txt_syllabus, R.id.txt_homework, R.id.txt_notice, R.id.txt_gallery,
            R.id.txt_diary, R.id.txt_attendance, R.id.txt_warning_cards,
            R.id.txt_appreciation_cards, R.id.txt_leaves, R.id.txt_test, R.id.txt_academic_report, R.id.txt_add_online_schedule, R.id.btn_cancel})
    public void onClick(View view) {
        // Codes 1 to 10 follow the entries from syllabus to test, cancel sends 11, academic report
        // sends 12 and online schedule sends 13. For example, tapping notice calls the listener
        // with 3. Cancel is reported like any other option and also closes the dialog.
        switch (view.getId()) {
            case R.id.txt_syllabus:
                listener.onTimetableOptionSelected(1);
                break;
            case R.id.txt_homework:
                listener.onTimetableOptionSelected(2);
                break;
            case R.id.txt_notice:
                listener.onTimetableOptionSelected(3);
                break;
            case R.id.txt_gallery:
                listener.onTimetableOptionSelected(4);
                break;
            case R.id.txt_diary:
                listener.onTimetableOptionSelected(5);
                break;
            case R.id.txt_attendance:
                listener.onTimetableOptionSelected(6);
                break;
            case R.id.txt_warning_cards:
                listener.onTimetableOptionSelected(7);
                break;
            case R.id.txt_appreciation_cards:
                listener.onTimetableOptionSelected(8);
                break;
            case R.id.txt_leaves:
                listener.onTimetableOptionSelected(9);
                break;
            case R.id.txt_test:
                listener.onTimetableOptionSelected(10);
                break;
            case R.id.btn_cancel:
                listener.onTimetableOptionSelected(11);
                break;
            case R.id.txt_academic_report:
                listener.onTimetableOptionSelected(12);
                break;
            case R.id.txt_add_online_schedule:
                listener.onTimetableOptionSelected(13);
                break;
            // An id outside the list returns without notifying the listener or closing the dialog.
            default:
                return;
        }
        // Reached only after the listener has been told, so the choice is delivered while the
        // dialog is still showing.
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
