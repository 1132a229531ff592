/*
 * Wires a ClassTimetableDialog to its layout. For each of the twelve menu TextViews, the
 * constructor finds the view, casts it into the matching dialog field and installs a debounced
 * click listener that calls the dialog's onClick. It then does the same for the cancel button,
 * which gets a listener but no field. Every view it finds is also kept here, so unbind can remove
 * all thirteen listeners and null the twelve fields. The binding is single-use: unbind throws on a
 * second call.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belronor.R;

public class ClassTimetableDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
   */
  private ClassTimetableDialog target;

  /**
   * One field per clicked view, held only so unbind can strip that view's listener. They match the
   * dialog's fields one to one, except cancelView, whose button has no field in the dialog.
   */
  private View syllabusView;

  private View homeworkView;

  private View noticeView;

  private View galleryView;

  private View diaryView;

  private View attendanceView;

  private View warningCardsView;

  private View appreciationCardsView;

  private View leavesView;

  private View testView;

  private View academicReportView;

  private View onlineScheduleView;

  /**
   * The only reference to the cancel button anywhere in the binding.
   */
  private View cancelView;

  public ClassTimetableDialog_ViewBinding(ClassTimetableDialog target, View source) {
    // The click listeners below capture the target parameter directly; this field is what unbind
    // reads and clears.
    this.target = target;

    // Reused for each lookup in turn. Each value is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws when the layout has no view with this id, and its message names the
    // field and method from the description. castView likewise fails if the view is not a
    // TextView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
    target.mTxtSyllabus = butterknife.internal.Utils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
    syllabusView = view;
    // The debounced listener ignores clicks until a reset it posts to the main thread has run, so
    // rapid taps on any entry produce one onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
    target.mTxtHomework = butterknife.internal.Utils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
    homeworkView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
    target.mTxtNotice = butterknife.internal.Utils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    noticeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The gallery id fills the field mTxtEvents, and the description text names that field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_gallery, "field 'mTxtEvents' and method 'onClick'");
    target.mTxtEvents = butterknife.internal.Utils.castView(view, R.id.txt_gallery, "field 'mTxtEvents'", TextView.class);
    galleryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
    target.mTxtDiary = butterknife.internal.Utils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
    diaryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
    target.mTxtAttendance = butterknife.internal.Utils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
    attendanceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
    target.mTxtWarningCards = butterknife.internal.Utils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
    warningCardsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
    target.mTxtAppreciationCards = butterknife.internal.Utils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
    appreciationCardsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_leaves, "field 'mTxtLeaves' and method 'onClick'");
    target.mTxtLeaves = butterknife.internal.Utils.castView(view, R.id.txt_leaves, "field 'mTxtLeaves'", TextView.class);
    leavesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
    target.mTxtTest = butterknife.internal.Utils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
    testView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These last two entries bind to the underscore-named fields exactly as the dialog declares
    // them.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_academic_report, "field 'txt_academic_report' and method 'onClick'");
    target.txt_academic_report = butterknife.internal.Utils.castView(view, R.id.txt_academic_report, "field 'txt_academic_report'", TextView.class);
    academicReportView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule' and method 'onClick'");
    target.txt_add_online_schedule = butterknife.internal.Utils.castView(view, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule'", TextView.class);
    onlineScheduleView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Only the view is required here, with no cast, because the dialog declares no field for
    // btn_cancel. Its clicks still reach onClick, which reports code 11.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ClassTimetableDialog target = this.target;
    // A second call finds target null and throws IllegalStateException instead of running on
    // fields that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so even if a later step throws, the binding already
    // counts as released.
    this.target = null;

    // After this the dialog's view fields are null, so its code must not read them once unbound.
    target.mTxtSyllabus = null;
    target.mTxtHomework = null;
    target.mTxtNotice = null;
    target.mTxtEvents = null;
    target.mTxtDiary = null;
    target.mTxtAttendance = null;
    target.mTxtWarningCards = null;
    target.mTxtAppreciationCards = null;
    target.mTxtLeaves = null;
    target.mTxtTest = null;
    target.txt_academic_report = null;
    target.txt_add_online_schedule = null;

    // Setting the listener to null detaches the debounced wrapper, so the view no longer holds a
    // path back to the dialog; the local reference is dropped next.
    syllabusView.setOnClickListener(null);
    syllabusView = null;
    homeworkView.setOnClickListener(null);
    homeworkView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    diaryView.setOnClickListener(null);
    diaryView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    warningCardsView.setOnClickListener(null);
    warningCardsView = null;
    appreciationCardsView.setOnClickListener(null);
    appreciationCardsView = null;
    leavesView.setOnClickListener(null);
    leavesView = null;
    testView.setOnClickListener(null);
    testView = null;
    academicReportView.setOnClickListener(null);
    academicReportView = null;
    onlineScheduleView.setOnClickListener(null);
    onlineScheduleView = null;
    // The cancel button is unhooked too, even though no dialog field referred to it.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
