/*
 * Wires a TeacherTimetableDialog to its layout through ButterKnife. The constructor looks up ten
 * TextViews and a cancel button in the source view and stores the TextViews in the target's
 * fields. It gives all eleven views a click listener that forwards to target.onClick. It keeps
 * references to those views so that unbind can detach their listeners later. unbind clears both
 * the target's fields and these references, and it can run only once per binding.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeacherTimetableDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private TeacherTimetableDialog target;

  /**
   * These eleven references exist only so that unbind can remove the click listeners. The target
   * never reads them.
   */
  private View attendanceView;

  private View homeworkView;

  private View noticeView;

  private View syllabusView;

  private View diaryView;

  private View warningCardsView;

  private View appreciationCardsView;

  private View testView;

  private View academicReportView;

  private View addOnlineScheduleView;

  private View cancelView;

  /**
   * Each block below takes the same three steps in this order: find the required view, cast it
   * into the target's field, then attach a debounced listener that calls target.onClick.
   */
  public TeacherTimetableDialog_ViewBinding(final TeacherTimetableDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and its message names the
    // field and method. castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
    target.mTxtAttendance = Utils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
    attendanceView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been
    // processed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This block and each one after it repeat the attendance steps with their own id and field.
    view = Utils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
    target.mTxtHomework = Utils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
    homeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
    target.mTxtNotice = Utils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
    target.mTxtSyllabus = Utils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
    syllabusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
    target.mTxtDiary = Utils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
    diaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
    target.mTxtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
    warningCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
    target.mTxtAppreciationCards = Utils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
    appreciationCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
    target.mTxtTest = Utils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_academic_report, "field 'mTxtAcademicReport' and method 'onClick'");
    target.mTxtAcademicReport = Utils.castView(view, R.id.txt_academic_report, "field 'mTxtAcademicReport'", TextView.class);
    academicReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule' and method 'onClick'");
    target.txt_add_online_schedule = Utils.castView(view, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule'", TextView.class);
    addOnlineScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button gets only a listener and no field, so the target can reach it only through
    // the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once. The target field is read and nulled first, so a second call finds null
   * and throws.
   */
  @Override
  public void unbind() {
    TeacherTimetableDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the target's fields drops its references to the layout's views.
    target.mTxtAttendance = null;
    target.mTxtHomework = null;
    target.mTxtNotice = null;
    target.mTxtSyllabus = null;
    target.mTxtDiary = null;
    target.mTxtWarningCards = null;
    target.mTxtAppreciationCards = null;
    target.mTxtTest = null;
    target.mTxtAcademicReport = null;
    target.txt_add_online_schedule = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a
    // callback into the target.
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    homeworkView.setOnClickListener(null);
    homeworkView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    syllabusView.setOnClickListener(null);
    syllabusView = null;
    diaryView.setOnClickListener(null);
    diaryView = null;
    warningCardsView.setOnClickListener(null);
    warningCardsView = null;
    appreciationCardsView.setOnClickListener(null);
    appreciationCardsView = null;
    testView.setOnClickListener(null);
    testView = null;
    academicReportView.setOnClickListener(null);
    academicReportView = null;
    addOnlineScheduleView.setOnClickListener(null);
    addOnlineScheduleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
