/*
 * Connects the views of AdmissionQueryActivity to its fields by id, and sends taps on the date
 * field and the submit button to its onClick. unbind undoes this: it nulls every field, detaches
 * both listeners and drops the target, and a second unbind throws.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdmissionQueryActivity_ViewBinding implements Unbinder {
  private AdmissionQueryActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners without looking
   * them up again.
   */
  private View viewBtnSubmit;

  private View viewEdtDob;

  public AdmissionQueryActivity_ViewBinding(final AdmissionQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing; edtDob and btnSubmit are looked up first with findRequiredView and then
    // cast with castView, because both field and listener need the view.
    target.mEdtClassPassed = Utils.findRequiredViewAsType(source, R.id.edtClassPassed, "field 'mEdtClassPassed'", EditText.class);
    target.mEdtStudentName = Utils.findRequiredViewAsType(source, R.id.edtStudentName, "field 'mEdtStudentName'", EditText.class);
    target.mEdtFatherName = Utils.findRequiredViewAsType(source, R.id.edtFatherName, "field 'mEdtFatherName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edtDob, "field 'mEdtDob' and method 'onClick'");
    target.mEdtDob = Utils.castView(view, R.id.edtDob, "field 'mEdtDob'", TextView.class);
    viewEdtDob = view;
    // A debouncing listener ignores a click that follows another almost at once, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'mEdtMobileNumber'", EditText.class);
    target.mEdtPreviousSchool = Utils.findRequiredViewAsType(source, R.id.edtPreviousSchool, "field 'mEdtPreviousSchool'", EditText.class);
    target.mEdtAdmissionSought = Utils.findRequiredViewAsType(source, R.id.edtAdmissionSought, "field 'mEdtAdmissionSought'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AdmissionQueryActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a repeated unbind fails here and
    // not on a null view.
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

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    viewEdtDob.setOnClickListener(null);
    viewEdtDob = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
