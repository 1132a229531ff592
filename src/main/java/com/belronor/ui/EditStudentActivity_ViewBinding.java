/*
 * Fills EditStudentActivity's form fields from its layout: six spinners, two buttons, three text
 * views and twelve edit texts. Clicks on the submit button and on the admission-date and
 * date-of-birth text views go to the activity's one onClick. The cancel button is bound as a field
 * only, so any listener on it must come from the activity. unbind clears every field and removes
 * the three listeners, and the binding cannot be reused afterwards.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

/**
 * Binds the edit form's fields to their views and the admission date, date of birth and submit
 * views to onClick. Every view is required, so binding fails at once if the layout lacks an id.
 */
public class EditStudentActivity_ViewBinding implements Unbinder {
  private EditStudentActivity target;

  /**
   * The three clickable views are kept because unbind needs them to clear their listeners after
   * the activity's fields are nulled.
   */
  private View viewbtnSubmit;
  private View viewtxtAdmsnDate;
  private View viewtxtDob;

  public EditStudentActivity_ViewBinding(final EditStudentActivity target, View source) {
    this.target = target;

    View view;
    target.mSpnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'mSpnGender'", Spinner.class);
    target.mSpnStationName = Utils.findRequiredViewAsType(source, R.id.spnStationName, "field 'mSpnStationName'", Spinner.class);
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClassName, "field 'mSpnClassName'", Spinner.class);
    target.mSpnPickRoute = Utils.findRequiredViewAsType(source, R.id.spnPickRoute, "field 'mSpnPickRoute'", Spinner.class);
    target.mSpnHouseName = Utils.findRequiredViewAsType(source, R.id.spnHouseName, "field 'mSpnHouseName'", Spinner.class);
    target.mSpnDropRoute = Utils.findRequiredViewAsType(source, R.id.spnDropRoute, "field 'mSpnDropRoute'", Spinner.class);
    // A view that is both a field and a click target is looked up once untyped and then cast. The
    // description names both uses, so a failure message says which binding needed the id.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    // castView throws if the btnSubmit view is not a Button, so the listener below is attached
    // only after that type check passes.
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewbtnSubmit = view;
    // The debouncing listener swallows a click that follows one it has just passed on, so a quick
    // double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    // The admission date is a TextView with a click handler, so the date is chosen through onClick
    // rather than typed.
    view = Utils.findRequiredView(source, R.id.txtAdmsnDate, "field 'txtAdmsnDate' and method 'onClick'");
    target.txtAdmsnDate = Utils.castView(view, R.id.txtAdmsnDate, "field 'txtAdmsnDate'", TextView.class);
    viewtxtAdmsnDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The admission number is also bound as a plain TextView, separate from the mEdtAdmsnNo edit
    // text below, so both ids must exist in the layout.
    target.txtAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.txtAdmissionNumber, "field 'txtAdmissionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtDob, "field 'mTxtDob' and method 'onClick'");
    target.mTxtDob = Utils.castView(view, R.id.txtDob, "field 'mTxtDob'", TextView.class);
    viewtxtDob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtStudentName = Utils.findRequiredViewAsType(source, R.id.edtStudentName, "field 'mEdtStudentName'", EditText.class);
    target.mEdtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.edtAdmsnNo, "field 'mEdtAdmsnNo'", EditText.class);
    target.mEdtFatherName = Utils.findRequiredViewAsType(source, R.id.edtFatherName, "field 'mEdtFatherName'", EditText.class);
    // The view id edtMothername differs in case from the field name. Ids are matched exactly, so
    // the layout must use this spelling.
    target.mEdtMotherName = Utils.findRequiredViewAsType(source, R.id.edtMothername, "field 'mEdtMotherName'", EditText.class);
    target.mEdtGuardianName = Utils.findRequiredViewAsType(source, R.id.edtGuardianName, "field 'mEdtGuardianName'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    target.mEdtAadharNumber = Utils.findRequiredViewAsType(source, R.id.edtAadharNumber, "field 'mEdtAadharNumber'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtBloodGrp = Utils.findRequiredViewAsType(source, R.id.edtBloodGrp, "field 'mEdtBloodGrp'", EditText.class);
    target.mEdtCategory = Utils.findRequiredViewAsType(source, R.id.edtCategory, "field 'mEdtCategory'", EditText.class);
    target.mEdtReligion = Utils.findRequiredViewAsType(source, R.id.edtReligion, "field 'mEdtReligion'", EditText.class);
    target.mEdtRollNo = Utils.findRequiredViewAsType(source, R.id.edtRollNo, "field 'mEdtRollNo'", EditText.class);
  }

  @Override
  public void unbind() {
    EditStudentActivity target = this.target;
    // Once target is null, a repeat call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnGender = null;
    target.mSpnStationName = null;
    target.mSpnClassName = null;
    target.mSpnPickRoute = null;
    target.mSpnHouseName = null;
    target.mSpnDropRoute = null;
    target.mBtnSubmit = null;
    target.mBtnCancel = null;
    target.txtAdmsnDate = null;
    target.txtAdmissionNumber = null;
    target.mTxtDob = null;
    target.mEdtStudentName = null;
    target.mEdtAdmsnNo = null;
    target.mEdtFatherName = null;
    target.mEdtMotherName = null;
    target.mEdtGuardianName = null;
    target.mEdtAddress = null;
    target.mEdtAadharNumber = null;
    target.mEdtEmail = null;
    target.mEdtBloodGrp = null;
    target.mEdtCategory = null;
    target.mEdtReligion = null;
    target.mEdtRollNo = null;

    // Listeners are removed after the fields are cleared. The views stay in the layout and would
    // otherwise still reach the activity through these listeners.
    viewbtnSubmit.setOnClickListener(null);
    viewbtnSubmit = null;
    viewtxtAdmsnDate.setOnClickListener(null);
    viewtxtAdmsnDate = null;
    viewtxtDob.setOnClickListener(null);
    viewtxtDob = null;
  }
}
