/*
 * Shows a full-screen menu of teacher actions, reports the tapped one to a TimetableListener as a
 * number from 1 to 11, and then closes. Context and listener come through the constructor.
 * onCreateView needs the context to read the attendance preference and to attach an icon to each
 * row. The attendance row is hidden unless the preference allows it or tab equals "Attendance"
 * ignoring case.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

/**
 * Menu of teacher actions for a timetable entry. State comes through the constructor, so it is
 * lost if the framework recreates the fragment, which then closes.
 */
@SuppressLint("ValidFragment")
public class TeacherTimetableDialog extends DialogFragment {


    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;
    @BindView(R.id.txt_homework)
    TextView mTxtHomework;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;

    @BindView(R.id.txt_diary)
    TextView mTxtDiary;
    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;
    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;
    @BindView(R.id.txt_test)
    TextView mTxtTest;
    @BindView(R.id.txt_academic_report)
    TextView mTxtAcademicReport;

    @BindView(R.id.txt_add_online_schedule)
    TextView txt_add_online_schedule;

    /**
     * Used for the attendance preference and the row icons; it is null on an instance the
     * framework creates itself.
     */
    private Context context;
    private TimetableListener listener;



    /**
     * Compared with "Attendance", ignoring case, when deciding whether the attendance row shows.
     */
    private String tab = "";

    public TeacherTimetableDialog() {
    }

    @SuppressLint("ValidFragment")
    public TeacherTimetableDialog(Context context, boolean isHomework, TimetableListener listener) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teacher_timetable, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(-1, -1);

        getDialog().setTitle("");
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Only the attendance row's visibility is set here; the other rows keep the visibility
        // given in the layout.
        if (Preferences.isAttendanceEnabled(context) || tab.equalsIgnoreCase("Attendance"))
            mTxtAttendance.setVisibility(View.VISIBLE);
        else
            mTxtAttendance.setVisibility(View.GONE);
        // Sets each row's icon on its text view through AppUtils, each time the view is created.
        AppUtils.setTextDrawable(mTxtAttendance, R.drawable.ic_attendance_color, context);
        AppUtils.setTextDrawable(mTxtHomework, R.drawable.ic_homework_color, context);
        AppUtils.setTextDrawable(mTxtNotice, R.drawable.ic_notice_color, context);
        AppUtils.setTextDrawable(mTxtSyllabus, R.drawable.ic_syllabus_color, context);
        AppUtils.setTextDrawable(mTxtDiary,R.drawable.ic_diary_color,context);
        AppUtils.setTextDrawable(mTxtWarningCards,R.drawable.ic_warning,context);
        AppUtils.setTextDrawable(mTxtAppreciationCards,R.drawable.ic_appreciation_color,context);
        AppUtils.setTextDrawable(mTxtTest,R.drawable.ic_test_color,context);
        AppUtils.setTextDrawable(mTxtAcademicReport,R.drawable.ic_test_color,context);
        AppUtils.setTextDrawable(txt_add_online_schedule,R.drawable.ic_time_table_color,context);



        return view;
    }

    /**
     * Each handled id maps to a fixed code: txt_attendance 1, txt_homework 2, txt_notice 3,
     * txt_syllabus 4, txt_diary 5, txt_warning_cards 6, txt_appreciation_cards 7, txt_test 8,
     * btn_cancel 9, txt_academic_report 10 and txt_add_online_schedule 11. Callers tell the
     * actions apart only by these numbers, so changing one means changing the listener as well.
     */
    @OnClick({R.id.txt_attendance, R.id.txt_homework, R.id.txt_notice,
            R.id.txt_syllabus, R.id.btn_cancel,R.id.txt_diary,R.id.txt_warning_cards,R.id.txt_appreciation_cards,R.id.txt_test
            ,R.id.txt_academic_report,R.id.txt_add_online_schedule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_attendance:
                listener.onItemSelected(1);
                break;
            case R.id.txt_homework:
                listener.onItemSelected(2);
                break;
            case R.id.txt_notice:
                listener.onItemSelected(3);
                break;
            case R.id.txt_syllabus:
                listener.onItemSelected(4);
                break;
            case R.id.txt_diary:
                listener.onItemSelected(5);
                break;
            case R.id.txt_warning_cards:
                listener.onItemSelected(6);
                break;
            case R.id.txt_appreciation_cards:
                listener.onItemSelected(7);
                break;
            case R.id.txt_test:
                listener.onItemSelected(8);
                break;

            // Cancel is reported as 9 rather than closing silently, so the listener also hears
            // about a cancel.
            case R.id.btn_cancel:
                listener.onItemSelected(9);
                break;
            case R.id.txt_academic_report:
                listener.onItemSelected(10);
                break;
            case R.id.txt_add_online_schedule:
                listener.onItemSelected(11);
                break;
            default:
                return;
        }
        // Reached only for the handled ids, after the listener has run; an unknown id has already
        // returned without closing.
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);


    }

    /**
     * Receives the item code chosen in onClick.
     */
    public interface TimetableListener {
        void onItemSelected(int item);
    }
}
