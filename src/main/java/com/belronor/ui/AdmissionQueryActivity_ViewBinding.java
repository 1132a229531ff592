package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import com.belronor.R;

/**
 * Binds the form fields and routes clicks on the date field and the submit button to
 * AdmissionQueryActivity.onClick.
 */
public class AdmissionQueryActivity_ViewBinding implements Unbinder {
  private AdmissionQueryActivity target;

  private View viewBtnSubmit;

  private View viewEdtDob;

  public AdmissionQueryActivity_ViewBinding(final AdmissionQueryActivity target, View source) {
    this.target = target;

    View view;
    // c.d fails if the view is missing; edtDob and btnSubmit are looked up first with c.c and then
    // cast with c.a, because both field and listener need the view.
    target.mEdtClassPassed = c.d(source, R.id.edtClassPassed, "field 'mEdtClassPassed'", EditText.class);
    target.mEdtStudentName = c.d(source, R.id.edtStudentName, "field 'mEdtStudentName'", EditText.class);
    target.mEdtFatherName = c.d(source, R.id.edtFatherName, "field 'mEdtFatherName'", EditText.class);
    view = c.c(source, R.id.edtDob, "field 'mEdtDob' and method 'onClick'");
    target.mEdtDob = c.a(view, R.id.edtDob, "field 'mEdtDob'", TextView.class);
    // The view is kept so unbind() can remove its click listener.
    viewEdtDob = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdtMobileNumber = c.d(source, R.id.edtMobileNumber, "field 'mEdtMobileNumber'", EditText.class);
    target.mEdtPreviousSchool = c.d(source, R.id.edtPreviousSchool, "field 'mEdtPreviousSchool'", EditText.class);
    target.mEdtAdmissionSought = c.d(source, R.id.edtAdmissionSought, "field 'mEdtAdmissionSought'", EditText.class);
    view = c.c(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = c.a(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AdmissionQueryActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtClassPassed = null;
    target.mEdtStudentName = null;
    target.mEdtFatherName = null;
    target.mEdtDob = null;
    target.mEdtMobileNumber = null;
    target.mEdtPreviousSchool = null;
    target.mEdtAdmissionSought = null;
    target.mBtnSubmit = null;

    // Listeners are removed so the views no longer hold the activity through these callbacks.
    viewEdtDob.setOnClickListener(null);
    viewEdtDob = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
